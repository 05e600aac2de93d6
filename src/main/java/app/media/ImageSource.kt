package app.media

/**
 * An image to show: a drawable resource, a URL or a set of thumbnails.
 */
abstract class ImageSource

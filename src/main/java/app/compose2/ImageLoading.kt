package app.compose2

import android.content.Context
import android.widget.ImageView
import coil.ImageLoader
import coil.request.ImageRequest

private var imageLoader: ImageLoader? = null

/** One loader for the app, so its memory and disk caches are shared by every image shown. */
private fun imageLoader(context: Context): ImageLoader =
    imageLoader ?: ImageLoader(context.applicationContext).also { imageLoader = it }

/** Loads the image at [url] into [view] in the background. */
fun loadImage(view: ImageView, url: String) {
    imageLoader(view.context).enqueue(ImageRequest.Builder(view.context).data(url).target(view).build())
}

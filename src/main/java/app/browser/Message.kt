package app.browser

import android.os.Parcelable

/**
 * The body of an item's additional-info dialog: fixed text, or a speaker path to read it from.
 */
abstract class Message : Parcelable

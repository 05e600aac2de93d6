package app.browser

import android.os.Parcelable

/**
 * What a context-menu entry does when it is not a plain speaker path: one of the app's own
 * actions ([Action2]) or nothing ([EmptyAction]).
 */
abstract class ApiLabel : Parcelable

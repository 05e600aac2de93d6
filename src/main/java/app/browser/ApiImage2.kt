package app.browser

import android.os.Parcelable

/**
 * Where a login-form action leads: the service's web login, its sign-up page, or nowhere.
 */
abstract class ApiImage2 : Parcelable

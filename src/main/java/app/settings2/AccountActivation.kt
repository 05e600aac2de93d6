package app.settings2

import android.content.Context
import app.firebase.FirebaseServices
import com.dravovex.connect.App
import com.dravovex.connect.remotestorage.AccountRemoteStorage
import com.google.firebase.auth.FirebaseUser

/** The signed-in account, or null when nobody is signed in. */
fun AccountRemoteStorage.currentAccount(): FirebaseUser? = FirebaseServices.secondaryAuth.currentUser

/**
 * Whether this account finished Chromecast activation; it is recorded under the account's uid in
 * the app's "chromecast_activation" preferences.
 */
fun FirebaseUser.isActivated(): Boolean =
    App.getApp().getSharedPreferences("chromecast_activation", Context.MODE_PRIVATE).getBoolean(uid, false)

package screens

import android.content.Context
import androidx.navigation.NavHostController
import app.support.Refreshable

/**
 * Opens the support contact of the activity hosting a troubleshooting page: its
 * [Refreshable.refresh] shows the contact for the signed-in user.
 */
fun NavHostController.showScreen(context: Context) {
    (context as Refreshable).refresh()
}

/**
 * The pages' other support action; their activities show the same support contact.
 */
fun NavHostController.showScreenAlt(context: Context) {
    (context as Refreshable).refresh()
}

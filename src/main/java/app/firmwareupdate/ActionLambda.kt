/*
 * A no-argument callback that navigates with the stored NavHostController and Context when
 * invoked, choosing the screen by mode.
 */
package app.firmwareupdate

import android.content.Context
import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda
import screens.showScreen
import screens.showScreenAlt

class ActionLambda(
    @JvmField val navController: NavHostController,
    @JvmField val context: Context,
    @JvmField val mode: Int,
) : Lambda<Unit>(0), Function0<Unit> {
    fun launchAction() {
        // Mode 0 and any mode other than 1 or 2 call showScreen, while modes 1 and 2 call
        // showScreenAlt.
        when (mode) {
            0 -> navController.showScreen(context)
            1, 2 -> navController.showScreenAlt(context)
            else -> navController.showScreen(context)
        }
    }

    override fun invoke() = launchAction()
}

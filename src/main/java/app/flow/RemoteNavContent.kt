/*
 * Returns composable content that shows RemoteNavHost inside AppTheme, passing enabled through.
 */
package app.flow

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import app.navigation.RemoteNavHost
import app.ui.theme.AppTheme

fun remoteNavContent(enabled: Boolean): @Composable () -> Unit = {
	AppTheme {
		RemoteNavHost(rememberNavController(), enabled)
	}
}

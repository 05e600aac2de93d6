package screen

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.dravovex.connect.R

/** Puts a Compose screen with its own pages into an activity. */
object ScreenContent {
    /**
     * Shows [entries]' pages under a toolbar with the screen's title, starting at "root". The back
     * arrow goes to the page before, and from the first page closes the activity.
     */
    fun attach(activity: ComponentActivity, entries: NavGraphBuilder.(NavHostController) -> Unit) {
        activity.setContent {
            val navController = rememberNavController()
            Scaffold(topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.troubleshoot_screen_title)) },
                    navigationIcon = {
                        IconButton({ if (!navController.popBackStack()) activity.finish() }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
                        }
                    },
                )
            }) { padding ->
                NavHost(navController, "root", Modifier.padding(padding)) { entries(navController) }
            }
        }
    }
}

package troubleshoot2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.crashreport.ConnectTheme
import com.dravovex.connect.R
import troubleshoot.TroubleshootModel

object TroubleshootContent {

    /**
     * Three fixed entries. Each pairs a drawable, a title string resource and a distinct tag
     * string.
     */
    @JvmField
    val troubleshootModels = listOf(
            TroubleshootModel(R.drawable.lsx_2, R.string.model_sp4025, "troubleshootModel4025"),
            TroubleshootModel(R.drawable.lsx, R.string.model_sp4017, "troubleshootModel4017"),
            TroubleshootModel(R.drawable.lsx_na, R.string.troubleshoot_model_lsx, "troubleshootModel4041")
    )

    /**
     * The guide's first page in the app's theme: the model list, framed, with the contact support
     * button under it.
     */
    @Composable
    fun TroubleshootScreen(navController: NavController) {
        ConnectTheme.showContent(navController) { lorderen.TroubleshootContent(navController, 25).render(this) }
    }

    /** A full-width text button on the surface colour: the question icon and the upper-cased text. */
    @Composable
    fun TroubleshootButton(text: String, onClick: () -> Unit) {
        // Full-size Box centring the button
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            TextButton(
                onClick = onClick,
                elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp),
                colors = ButtonDefaults.buttonColors(colorResource(R.color.surface_background), Color.Black),
            ) {
                TroubleshootIconButtonContent(text, 0)
            }
        }
    }

    /** One model of the list: its picture, its name taking the width left, and a forward arrow. */
    @Composable
    fun ModelItem(model: TroubleshootModel, onClick: () -> Unit) {
        val label = stringResource(R.string.troubleshoot_model_accessibility)
        Row(
            Modifier.fillMaxWidth().clickable(onClickLabel = label, onClick = onClick),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(painterResource(model.icon), "", Modifier.size(84.dp))
            // Weight 1.0 with fill true lets the title take the width left between the icon and
            // the forward arrow.
            Text(stringResource(model.title), Modifier.padding(start = 8.dp).weight(1f, true), style = MaterialTheme.typography.body1)
            Icon(painterResource(R.drawable.ic_forward_arrow), "")
        }
    }
}

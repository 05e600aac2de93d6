/*
 * Builds the firmware troubleshooting page in Compose: a title, a comma-separated list of the
 * speaker models it covers, the firmware description, a bullet list of checks, a second
 * description paragraph and a contact-support button. isLt switches between the LT model and the
 * other models, both in the model list and in the first bullet. FirmwareTroubleshootingScreen
 * wraps the content in MainTroubleshootInfoContainer and supplies a NavHostController, which the
 * button's ActionLambda uses to navigate.
 */
package app.firmwareupdate

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.collections.util.AppHelpers
import app.ui.InfoTitle
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import com.dravovex.streamunlimitedapi.model.deviceModel
import helpers.BulletList
import helpers.FirmwareDescription
import screens.MainTroubleshootInfoContainer
import ui.primaryTextStyle
import ui.secondaryTextStyle
import app.compose2.ViewExtensions

/**
 * The firmware update's troubleshooting page, drawn in the troubleshooting pages' scrolling frame.
 */
@Composable
fun FirmwareTroubleshootingScreen(isLt: Boolean) {
    // rememberNavController creates and remembers a new controller for this composition, and that
    // controller is handed down to the support button.
    val navController = rememberNavController()
    MainTroubleshootInfoContainer {
        TroubleshootingContent(isLt, navController)
    }
}

/**
 * The page's title, the models it is about, the steps to check and the contact support button.
 */
@Composable
fun TroubleshootingContent(isLt: Boolean, navController: NavHostController) {
    val context = LocalContext.current
    InfoTitle(stringResource(R.string.troubleshoot_firmware_title))
    // The when is exhaustive over SpeakerModel, so adding an enum constant fails compilation until
    // it is placed here, and Unknown is always excluded. For example, isLt=false keeps LS60W,
    // LS50W2 and LSX2.
    val modelSpeakers = SpeakerModel.entries.filter { m ->
        when (m) {
            SpeakerModel.LS60W, SpeakerModel.LS50W2, SpeakerModel.LSX2 -> !isLt
            SpeakerModel.LSX2LT -> isLt
            SpeakerModel.Unknown -> false
        }
    }
    // Each model code is turned into a device model and then into a display name via AppHelpers,
    // and the names are joined as "A, B, C".
    val speakersString = modelSpeakers.map { deviceModel(it.code) }
        .joinToString(", ") { AppHelpers.getModelString(it, context) }
    Text(speakersString, Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = primaryTextStyle())
    Spacer(Modifier.height(32.dp))
    FirmwareDescription()
    Spacer(Modifier.height(16.dp))
    // Only the first bullet differs with isLt; the other four are shared by both variants.
    BulletList(
        Modifier.fillMaxWidth(),
        listOf(
            if (isLt) context.getString(R.string.troubleshoot_firmware_bullet1_lt)
            else context.getString(R.string.troubleshoot_firmware_bullet1),
            context.getString(R.string.troubleshoot_firmware_bullet2),
            context.getString(R.string.troubleshoot_firmware_bullet3),
            context.getString(R.string.troubleshoot_firmware_bullet4),
            context.getString(R.string.troubleshoot_firmware_bullet5),
        ),
    )
    Spacer(Modifier.height(16.dp))
    val description = stringResource(R.string.troubleshoot_firmware_description_part2)
    val descriptionStyle = secondaryTextStyle()
    Text(description, style = descriptionStyle.copy(lineHeight = 20.sp))
    Spacer(Modifier.height(32.dp))
    // The support button uses ActionLambda mode 0, which opens the default screen: the host's
    // support contact.
    ViewExtensions.PrimaryButton(
        textRes = R.string.settings_contact_support,
        onClick = ActionLambda(navController, context, 0),
    )
    Spacer(Modifier.height(24.dp))
}

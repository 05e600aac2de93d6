/*
 * Draws one of the troubleshooting screens as a series of Compose calls, chosen by the integer
 * index the instance holds. Content is the single entry point. Even indices from 0 to 28 lay out a
 * title, an optional subtitle, an illustration, text parts and buttons, or a list of option rows.
 * Odd indices and every index outside 0 to 28 build a fresh TroubleshootContent for an even index
 * and place its Content inside MainTroubleshootInfoContainer. Button callbacks are action objects
 * built from the shared NavController, plus the composition's Context where the action takes one,
 * and the instance holds no other state.
 */
package app.troubleshoot3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.compose2.ViewExtensions
import app.collections.util.AppHelpers
import com.dravovex.connect.R
import app.troubleshoot2.troubleshootItems
import nav.NavAction
import screenactions.OptionClickAction
import screenactions.ScreenAction
import screens.MainTroubleshootInfoContainer
import app.troubleshoot2.TroubleshootAction
import troubleshooting.WifiStatusOptions

/**
 * Content of the troubleshooting screens. [screenIndex] picks the screen: even indices draw the info
 * content, odd indices (and any index above 28) wrap the content of the preceding even index in the
 * main info container.
 */
class TroubleshootContent(
    @JvmField val navigator: NavController,
    @JvmField val screenIndex: Int
) {
    /**
     * Screen 1 composes screen 0 inside the main info container. It draws nothing of its own.
     */
    @Composable
    private fun deleteAccountStep2Screen() {
        // Builds a second instance on the same navigator rather than calling
        // deleteAccountStep2Content directly, so the inner screen goes through Content's when
        // inside the container's composition. Index 0 is drawn directly, so the nesting stops
        // after one level.
        MainTroubleshootInfoContainer { TroubleshootContent(navigator, 0).Content() }
    }

    /**
     * Screen 0 runs in this order: title, spacer of 16, an image 88 high centred horizontally,
     * spacer of 32, message, spacer of 32, Next button, and a trailing spacer of 24.
     */
    @Composable
    private fun deleteAccountStep2Content() {
        // The title is resolved to a String first through getStringResource, while the message
        // below is handed to ResourceText as a resource id.
        AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.delete_account_step2_title))
        Spacer(Modifier.height(16.dp))
        // A null content description means the image carries no accessibility label of its own.
        Image(painterResource(R.drawable.ic_onboard_success), null, Modifier.size(88.dp))
        // A Float is turned into Dp by the Float.dp extension, so both spacers equal the Int-based
        // 32.dp used elsewhere. Changing this value moves the gaps on both sides of the message
        // together.
        val largeSpacing = 32f
        Spacer(Modifier.height(largeSpacing.dp))
        AppHelpers.ResourceText(R.string.delete_account_step2_message)
        Spacer(Modifier.height(largeSpacing.dp))
        // This is the only button on screen 0. It uses NavAction with 1 and does not read a
        // Context.
        ViewExtensions.PrimaryButton(textRes = R.string.next, onClick = NavAction(navigator, 1))
        // Every layout with buttons in this class ends with this same 24 gap.
        Spacer(Modifier.height(24.dp))
    }

    /**
     * Screen 2. Its title, subtitle, illustration and three text parts use the same 16 and 32
     * spacing that screens 6, 10, 12, 18, 22, 26 and 28 use before their buttons.
     */
    @Composable
    private fun alternatingWhiteAmberContent() {
        AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_alternating_white_amber))
        AppHelpers.showSubtitle(R.string.troubleshoot_speaker_ready_for_setup)
        Spacer(Modifier.height(16.dp))
        // ImageDisplay receives the illustration as a plain Int. Each screen with an illustration
        // passes a different value, except screens 8 and 12, which pass the same one.
        AppHelpers.ImageDisplay(2131165732)
        Spacer(Modifier.height(32.dp))
        // The highlighted part2 text is drawn in its own style and the text_black colour, rather
        // than like part1 and part3.
        AppHelpers.PartTexts(R.string.troubleshoot_alternating_white_amber_part1, R.string.troubleshoot_alternating_white_amber_part2, R.string.troubleshoot_alternating_white_amber_part3)
        Spacer(Modifier.height(32.dp))
        // The context val declared in Content is not visible in this private helper, so the helper
        // reads LocalContext.current itself. Both actions below share this one value.
        val context = LocalContext.current
        // Each button passes the action its twin on lorderen's pages passes, in TroubleshootAction's
        // numbering: contact support opens the support page, Wi-Fi settings the phone's Wi-Fi
        // settings, and the others go back to the model list.
        ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_speaker_list, onClick = ScreenAction(navigator, context, 29))
        Spacer(Modifier.height(16.dp))
        ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = TroubleshootAction(navigator, context, 0))
        Spacer(Modifier.height(24.dp))
    }

    /**
     * Screen 4 draws the factory reset steps. Its illustration alone is given a height of 200.
     */
    @Composable
    private fun factoryResetContent() {
        // Screen 4. Screen 20 repeats this layout with its own illustration and part2 text, and
        // keeps action values 1 and 2.
        AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_factory_reset_title))
        Spacer(Modifier.height(16.dp))
        AppHelpers.ImageDisplay(2131165729, Modifier.height(200.dp))
        // Unlike most of the other screens, no separate spacer follows the illustration here. The
        // 32 value goes before the part2 text instead.
        AppHelpers.PartTexts(null, R.string.troubleshoot_factory_reset_part2, R.string.troubleshoot_factory_reset_part3, 32f)
        Spacer(Modifier.height(32.dp))
        // The context is read only after the text, because only the button actions below take it.
        val context = LocalContext.current
        // Screens 14 and 24 use the same restart label with action values 4 and 5 instead of 1 and
        // 2.
        ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_restart_setup, onClick = TroubleshootAction(navigator, context, 1))
        Spacer(Modifier.height(16.dp))
        ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = TroubleshootAction(navigator, context, 2))
        Spacer(Modifier.height(24.dp))
    }

    /**
     * Screen 6. Screen 22 has the same title, subtitle, text parts and support action, with a
     * different illustration.
     */
    @Composable
    private fun flashingAmberContent() {
        AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_flashing_amber))
        AppHelpers.showSubtitle(R.string.troubleshoot_speaker_connection_lost)
        Spacer(Modifier.height(16.dp))
        AppHelpers.ImageDisplay(2131165730)
        Spacer(Modifier.height(32.dp))
        AppHelpers.PartTexts(R.string.troubleshoot_flashing_amber_part1, R.string.troubleshoot_flashing_amber_part2, R.string.troubleshoot_flashing_amber_part3)
        Spacer(Modifier.height(32.dp))
        // Only the secondary action takes the context, because NavAction is built from the
        // navigator and a number alone.
        val context = LocalContext.current
        // The primary button here uses NavAction with 2 rather than a TroubleshootAction.
        // Screen 22 does the same with 3, and screen 0 with 1.
        ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_factory_reset, onClick = NavAction(navigator, 2))
        Spacer(Modifier.height(16.dp))
        // TroubleshootAction 3 is the support action on both screen 6 and screen 22.
        ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = TroubleshootAction(navigator, context, 3))
        Spacer(Modifier.height(24.dp))
    }

    /**
     * The screen of [screenIndex]. Screens 0, 2, 4 and 6 are drawn by the private helpers, and the
     * other screens are drawn inline.
     */
    @Composable
    fun Content() {
        // This is read for every branch, including the wrappers that never use it. The nested
        // Content call inside a container reads it again.
        val context = LocalContext.current
        // Each odd case from 1 to 27 wraps the even index just below it. Even cases 0 to 6 go to
        // the helpers, and 8 to 28 are drawn inline. A wrapper must target an index that is drawn
        // directly. Pointing it at an odd index nests one container inside another, and pointing
        // it at its own index recurses without end.
        when (screenIndex) {
            0 -> deleteAccountStep2Content()
            1 -> deleteAccountStep2Screen()
            2 -> alternatingWhiteAmberContent()
            // Screen 3 wraps screen 2 in the same way screen 1 wraps screen 0. Only the inner
            // index changes.
            3 -> MainTroubleshootInfoContainer { TroubleshootContent(navigator, 2).Content() }
            4 -> factoryResetContent()
            5 -> MainTroubleshootInfoContainer { TroubleshootContent(navigator, 4).Content() }
            6 -> flashingAmberContent()
            7 -> MainTroubleshootInfoContainer { TroubleshootContent(navigator, 6).Content() }
            8 -> {
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.what_s_the_status_of_your_wi_fi_icon))
                // The gaps of 8 and 24 around this illustration differ from the 16 and 32 used on
                // the screens with buttons.
                Spacer(Modifier.height(8.dp))
                AppHelpers.ImageDisplay(2131165747)
                Spacer(Modifier.height(24.dp))
                // Each entry gets its own row and its own OptionClickAction, built from the
                // option, the navigator, the context and 0. This screen has no buttons, and no
                // trailing spacer follows the list.
                WifiStatusOptions.options.forEachIndexed { index, option ->
                    AppHelpers.OptionRow(option, OptionClickAction(option, navigator, context, 0))
                    // Divider between options, none after the last one
                    if (index < WifiStatusOptions.options.lastIndex) {
                        // lastIndex is the size minus one. With three options, dividers follow
                        // indices 0 and 1 only. A single option gets no divider, and an empty list
                        // draws nothing.
                        Divider(color = colorResource(R.color.content_ash_grey))
                    }
                }
            }
            9 -> MainTroubleshootInfoContainer { TroubleshootContent(navigator, 8).Content() }
            10 -> {
                // Screen 10 pairs try-again action 8 with support action 9. Screen 28 reuses the
                // title, the subtitle and both action values, but passes its own illustration and
                // part2 text.
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_pulsing_white))
                AppHelpers.showSubtitle(R.string.troubleshoot_speaker_connecting_to_network)
                Spacer(Modifier.height(16.dp))
                AppHelpers.ImageDisplay(2131165731)
                Spacer(Modifier.height(32.dp))
                AppHelpers.PartTexts(R.string.troubleshoot_pulsing_white_part1, R.string.troubleshoot_pulsing_white_part2, R.string.troubleshoot_pulsing_white_part3)
                Spacer(Modifier.height(32.dp))
                ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_try_again, onClick = TroubleshootAction(navigator, context, 8))
                Spacer(Modifier.height(16.dp))
                ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = TroubleshootAction(navigator, context, 9))
                Spacer(Modifier.height(24.dp))
            }
            11 -> MainTroubleshootInfoContainer { TroubleshootContent(navigator, 10).Content() }
            12 -> {
                // Screen 12 is the only screen with three buttons. That is why two 16 gaps come
                // before the final 24. Its action values run 13, 14 and 15.
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_solid_white))
                AppHelpers.showSubtitle(R.string.troubleshoot_speaker_already_setup)
                Spacer(Modifier.height(16.dp))
                AppHelpers.ImageDisplay(2131165747)
                Spacer(Modifier.height(32.dp))
                AppHelpers.PartTexts(R.string.troubleshoot_solid_white_part1, R.string.troubleshoot_solid_white_part2, R.string.troubleshoot_solid_white_part3)
                Spacer(Modifier.height(32.dp))
                // The primary action here is 13, the next value after screen 10's pair of 8 and 9
                // would leave off at 12. Each button on this screen gets its own consecutive
                // value.
                ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_wifi_settings, onClick = TroubleshootAction(navigator, context, 13))
                Spacer(Modifier.height(16.dp))
                ViewExtensions.SecondaryButton(textRes = R.string.troubleshoot_try_again, onClick = TroubleshootAction(navigator, context, 14))
                Spacer(Modifier.height(16.dp))
                ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = TroubleshootAction(navigator, context, 15))
                Spacer(Modifier.height(24.dp))
            }
            13 -> MainTroubleshootInfoContainer { TroubleshootContent(navigator, 12).Content() }
            14 -> {
                // Screen 14 has no subtitle and no illustration, so a single 32 gap separates the
                // title from the text parts. Screen 24 shows these same text parts and actions 4
                // and 5 under a different title.
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_top_panel_off))
                Spacer(Modifier.height(32.dp))
                AppHelpers.PartTexts(R.string.troubleshoot_top_panel_off_part1, R.string.troubleshoot_top_panel_off_part2, R.string.troubleshoot_top_panel_off_part3)
                Spacer(Modifier.height(32.dp))
                ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_restart_setup, onClick = TroubleshootAction(navigator, context, 4))
                Spacer(Modifier.height(16.dp))
                ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = TroubleshootAction(navigator, context, 5))
                Spacer(Modifier.height(24.dp))
            }
            15 -> MainTroubleshootInfoContainer { TroubleshootContent(navigator, 14).Content() }
            16 -> {
                // Screen 16 is the LED status list.
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_ls60_led_status))
                Spacer(Modifier.height(16.dp))
                AppHelpers.ImageDisplay(2131165748)
                // This gap of 11 between the illustration and the list appears nowhere else in
                // this class.
                Spacer(Modifier.height(11.dp))
                // Uses the same row-and-divider pattern as the Wi-Fi list on screen 8. Here
                // OptionClickAction receives 1, where the Wi-Fi rows receive 0.
                troubleshootItems.forEachIndexed { index, option ->
                    AppHelpers.OptionRow(option, OptionClickAction(option, navigator, context, 1))
                    // Divider between options, none after the last one
                    if (index < troubleshootItems.lastIndex) {
                        Divider(color = colorResource(R.color.content_ash_grey))
                    }
                }
            }
            17 -> MainTroubleshootInfoContainer { TroubleshootContent(navigator, 16).Content() }
            18 -> {
                // Screen 18 mirrors screen 2 apart from its illustration and its action values, 12
                // and 13.
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_alternating_white_amber))
                AppHelpers.showSubtitle(R.string.troubleshoot_speaker_ready_for_setup)
                Spacer(Modifier.height(16.dp))
                // Apart from this illustration value, the title, subtitle, text parts, labels and
                // action values match screen 2 exactly: ScreenAction 29 for the primary button and
                // TroubleshootAction 0 for support.
                AppHelpers.ImageDisplay(2131165733)
                Spacer(Modifier.height(32.dp))
                AppHelpers.PartTexts(R.string.troubleshoot_alternating_white_amber_part1, R.string.troubleshoot_alternating_white_amber_part2, R.string.troubleshoot_alternating_white_amber_part3)
                Spacer(Modifier.height(32.dp))
                ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_speaker_list, onClick = ScreenAction(navigator, context, 29))
                Spacer(Modifier.height(16.dp))
                ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = TroubleshootAction(navigator, context, 0))
                Spacer(Modifier.height(24.dp))
            }
            19 -> MainTroubleshootInfoContainer { TroubleshootContent(navigator, 18).Content() }
            20 -> {
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_factory_reset_title))
                Spacer(Modifier.height(16.dp))
                // This is the only illustration in this class that is moved, 29 to the left.
                AppHelpers.ImageDisplay(2131165734, Modifier.offset(x = (-29).dp))
                // Follows the same layout as factoryResetContent: no spacer after the
                // illustration, with the 32 value going before the part2 text.
                AppHelpers.PartTexts(null, R.string.troubleshoot_factory_reset_ls60w_part2, R.string.troubleshoot_factory_reset_part3, 32f)
                Spacer(Modifier.height(32.dp))
                // Actions 1 and 2 are the same values screen 4 passes, so screens 4 and 20 lead to
                // the same place for each button.
                ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_restart_setup, onClick = TroubleshootAction(navigator, context, 1))
                Spacer(Modifier.height(16.dp))
                ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = TroubleshootAction(navigator, context, 2))
                Spacer(Modifier.height(24.dp))
            }
            21 -> MainTroubleshootInfoContainer { TroubleshootContent(navigator, 20).Content() }
            22 -> {
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_flashing_amber))
                AppHelpers.showSubtitle(R.string.troubleshoot_speaker_connection_lost)
                Spacer(Modifier.height(16.dp))
                // This illustration value is the only visible difference from screen 6 apart from
                // the factory reset NavAction.
                AppHelpers.ImageDisplay(2131165735)
                Spacer(Modifier.height(32.dp))
                AppHelpers.PartTexts(R.string.troubleshoot_flashing_amber_part1, R.string.troubleshoot_flashing_amber_part2, R.string.troubleshoot_flashing_amber_part3)
                Spacer(Modifier.height(32.dp))
                // Matches flashingAmberContent except for the NavAction value, which is 3
                // instead of 2.
                ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_factory_reset, onClick = NavAction(navigator, 3))
                Spacer(Modifier.height(16.dp))
                ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = TroubleshootAction(navigator, context, 3))
                Spacer(Modifier.height(24.dp))
            }
            23 -> MainTroubleshootInfoContainer { TroubleshootContent(navigator, 22).Content() }
            24 -> {
                // The title differs from screen 14's, but the text parts and actions below are the
                // ones screen 14 uses.
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_led_off))
                Spacer(Modifier.height(32.dp))
                AppHelpers.PartTexts(R.string.troubleshoot_top_panel_off_part1, R.string.troubleshoot_top_panel_off_part2, R.string.troubleshoot_top_panel_off_part3)
                Spacer(Modifier.height(32.dp))
                ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_restart_setup, onClick = TroubleshootAction(navigator, context, 4))
                Spacer(Modifier.height(16.dp))
                ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = TroubleshootAction(navigator, context, 5))
                Spacer(Modifier.height(24.dp))
            }
            25 -> MainTroubleshootInfoContainer { TroubleshootContent(navigator, 24).Content() }
            26 -> {
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_pulsing_amber))
                AppHelpers.showSubtitle(R.string.troubleshoot_speaker_connecting_to_network)
                Spacer(Modifier.height(16.dp))
                AppHelpers.ImageDisplay(2131165736)
                Spacer(Modifier.height(32.dp))
                // Part1 and part3 are the pulsing-white strings and only part2 is the amber one.
                // Editing the pulsing-white part1 or part3 text therefore changes screens 10, 26
                // and 28 together.
                AppHelpers.PartTexts(R.string.troubleshoot_pulsing_white_part1, R.string.troubleshoot_pulsing_amber_part2, R.string.troubleshoot_pulsing_white_part3)
                Spacer(Modifier.height(32.dp))
                // This carries the same label as the ScreenAction 29 button on screens 2 and 18,
                // but it is built as TroubleshootAction 6, with 7 for support.
                ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_speaker_list, onClick = TroubleshootAction(navigator, context, 6))
                Spacer(Modifier.height(16.dp))
                ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = TroubleshootAction(navigator, context, 7))
                Spacer(Modifier.height(24.dp))
            }
            27 -> MainTroubleshootInfoContainer { TroubleshootContent(navigator, 26).Content() }
            28 -> {
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_pulsing_white))
                AppHelpers.showSubtitle(R.string.troubleshoot_speaker_connecting_to_network)
                Spacer(Modifier.height(16.dp))
                AppHelpers.ImageDisplay(2131165737)
                Spacer(Modifier.height(32.dp))
                // Screen 28 has its own part2 resource, while part1 and part3 are shared with
                // screens 10 and 26.
                AppHelpers.PartTexts(R.string.troubleshoot_pulsing_white_part1, R.string.troubleshoot_pulsing_white_ls60w_part2, R.string.troubleshoot_pulsing_white_part3)
                Spacer(Modifier.height(32.dp))
                ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_try_again, onClick = TroubleshootAction(navigator, context, 8))
                Spacer(Modifier.height(16.dp))
                ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = TroubleshootAction(navigator, context, 9))
                // After this spacer, the else branch sends every index outside 0 to 28, negative
                // ones included, to screen 28 inside the container. Because 28 is drawn directly,
                // the nested Content call adds no further container.
                Spacer(Modifier.height(24.dp))
            }
            else -> MainTroubleshootInfoContainer { TroubleshootContent(navigator, 28).Content() }
        }
    }
}

/*
 * Draws the troubleshooting guide's screens into a Compose column, picking one screen per render
 * call from the kind given to the constructor. Even kinds 0 to 22 and kind 24 draw a screen's bare
 * content: a title, usually an image and step texts, then buttons or rows whose click actions are
 * built from the controller, most of them also with the current Android context. Each odd kind up
 * to 21 builds a second instance with the kind one lower and renders it inside
 * MainTroubleshootInfoContainer, so a framed page is a content kind plus the frame. Kind 23 and
 * every kind outside 0 to 24 instead frame kind 22 or kind 24 in a weighted box with a
 * contact-support button below it.
 */
package lorderen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.dravovex.connect.R
import app.compose2.ViewExtensions
import screens.MainTroubleshootInfoContainer
import helpers.NavHelpers
import nav.NavAction
import openapp.OpenAppAction
import screenactions.OptionClickAction
import screenactions.ScreenAction
import troubleshoot.TroubleshootModel
import app.troubleshoot2.TroubleshootAction
import app.troubleshoot2.troubleshootItems
import troubleshoot2.TroubleshootContent as TroubleshootRoot
import app.collections.util.AppHelpers

/**
 * The guide's pages of one model (the LED states of the third model on the model list), the model
 * list and the unsupported-model page. The kind passed in picks one page in render, and controller
 * is handed to every button action those pages build.
 */
class TroubleshootContent(val controller: NavController, val kind: Int) {
    /**
     * Backs kind 1 by rendering a new instance with kind 0 inside MainTroubleshootInfoContainer,
     * whose content lambda supplies the scope as its receiver. The new kind must be a content
     * kind: passing 1 here would make render call this method again without end.
     */
    @Composable
    private fun wrapSolidAmber(scope: ColumnScope) {
        MainTroubleshootInfoContainer { TroubleshootContent(controller, 0).render(this) }
    }

    /**
     * Kind 0's page. The context is read inside this composable because CompositionLocal values
     * can only be read during composition. Each ScreenAction captures the context with the
     * controller. The three buttons take ScreenAction 23, 24 and 25 from top to bottom.
     */
    @Composable
    private fun solidAmberContent(scope: ColumnScope) {
        AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_solid_amber))
        AppHelpers.showSubtitle(R.string.troubleshoot_speaker_already_setup)
        Spacer(Modifier.height(16.dp))
        // The number is passed to ImageDisplay as it stands. Kinds 2, 18 and 20 pass different
        // numbers, so each screen keeps its own image.
        AppHelpers.ImageDisplay(2131165738)
        Spacer(Modifier.height(32.dp))
        AppHelpers.PartTexts(R.string.troubleshoot_solid_amber_part1, R.string.troubleshoot_solid_amber_part2, R.string.troubleshoot_solid_amber_part3)
        Spacer(Modifier.height(32.dp))
        val javaDesc = LocalContext.current
        ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_wifi_settings, onClick = ScreenAction(controller, javaDesc, 23))
        Spacer(Modifier.height(16.dp))
        ViewExtensions.SecondaryButton(textRes = R.string.troubleshoot_try_again, onClick = ScreenAction(controller, javaDesc, 24))
        Spacer(Modifier.height(16.dp))
        ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = ScreenAction(controller, javaDesc, 25))
        Spacer(Modifier.height(24.dp))
    }

    /**
     * Backs kind 3 the same way wrapSolidAmber backs kind 1, rendering kind 2 inside the
     * container.
     */
    @Composable
    private fun wrapSolidWhite(scope: ColumnScope) {
        MainTroubleshootInfoContainer { TroubleshootContent(controller, 2).render(this) }
    }

    /**
     * Kind 2's page, laid out like kind 0 but with the solid-white strings, its own image number
     * and ScreenAction 26, 27 and 28.
     */
    @Composable
    private fun solidWhiteContent(scope: ColumnScope) {
        AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_solid_white))
        AppHelpers.showSubtitle(R.string.troubleshoot_speaker_already_setup)
        Spacer(Modifier.height(16.dp))
        AppHelpers.ImageDisplay(2131165739)
        Spacer(Modifier.height(32.dp))
        AppHelpers.PartTexts(R.string.troubleshoot_solid_white_part1, R.string.troubleshoot_solid_white_part2, R.string.troubleshoot_solid_white_part3)
        Spacer(Modifier.height(32.dp))
        val javaDesc = LocalContext.current
        ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_wifi_settings, onClick = ScreenAction(controller, javaDesc, 26))
        Spacer(Modifier.height(16.dp))
        ViewExtensions.SecondaryButton(textRes = R.string.troubleshoot_try_again, onClick = ScreenAction(controller, javaDesc, 27))
        Spacer(Modifier.height(16.dp))
        ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = ScreenAction(controller, javaDesc, 28))
        Spacer(Modifier.height(24.dp))
    }

    /**
     * Backs kind 5 by rendering kind 4 inside the container.
     */
    @Composable
    private fun wrapLedStatus(scope: ColumnScope) {
        MainTroubleshootInfoContainer { TroubleshootContent(controller, 4).render(this) }
    }

    /**
     * Kind 4's page: a title and an image, then one OptionRow for each entry of troubleshootItems,
     * in list order. It has no subtitle, step texts or buttons.
     */
    @Composable
    private fun ledStatusContent(scope: ColumnScope) {
        AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_lsxii_led_status))
        Spacer(Modifier.height(16.dp))
        AppHelpers.ImageDisplay(2131165749)
        Spacer(Modifier.height(11.dp))
        val javaDesc = LocalContext.current
        // Each row's OptionClickAction gets the entry itself plus the controller, the context and
        // the fixed number 2. Only the entry differs from row to row.
        troubleshootItems.forEachIndexed { index, troubleshootRootOption ->
            AppHelpers.OptionRow(troubleshootRootOption, OptionClickAction(troubleshootRootOption, controller, javaDesc, 2))
            // Dividers go only between rows. With three entries, indices 0 and 1 get one and index
            // 2, the lastIndex, does not. An empty list draws nothing, and a single entry draws no
            // divider.
            if (index < troubleshootItems.lastIndex) {
                Divider(color = colorResource(R.color.content_ash_grey))
            }
        }
    }

    /**
     * Draws the page for kind straight into the caller's column. A framing branch hands the
     * container a new instance, so one render call can lead to one nested call. It never goes
     * deeper, because every framing branch names a content kind: odd kinds go to the even kind
     * below, 23 goes to 22, and the else branch goes to 24.
     */
    @Composable
    fun render(scope: ColumnScope) {
        // Read once, during composition, and captured by every action built in the inline branches
        // below. Kinds 0, 2 and 4 read their own context in their private methods.
        val javaDesc = LocalContext.current
        
        // Using kind to determine the content to display
        when (kind) {
            0 -> {
                solidAmberContent(scope)
            }
            1 -> {
                wrapSolidAmber(scope)
            }
            2 -> {
                solidWhiteContent(scope)
            }
            3 -> {
                wrapSolidWhite(scope)
            }
            4 -> {
                ledStatusContent(scope)
            }
            5 -> {
                wrapLedStatus(scope)
            }
            // Kind 6 mixes action types. Its primary button takes ScreenAction 29, and its support
            // button takes TroubleshootAction 0.
            6 -> {
                // Alternating white/amber content
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_alternating_white_amber))
                AppHelpers.showSubtitle(R.string.troubleshoot_speaker_ready_for_setup)
                Spacer(Modifier.height(16.dp))
                AppHelpers.ImageDisplay(2131165740)
                Spacer(Modifier.height(32.dp))
                AppHelpers.PartTexts(R.string.troubleshoot_alternating_white_amber_part1, R.string.troubleshoot_alternating_white_amber_part2, R.string.troubleshoot_alternating_white_amber_part3)
                Spacer(Modifier.height(32.dp))
                ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_speaker_list, onClick = ScreenAction(controller, javaDesc, 29))
                Spacer(Modifier.height(16.dp))
                ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = TroubleshootAction(controller, javaDesc, 0))
                Spacer(Modifier.height(24.dp))
            }
            // Kind 7 frames kind 6 inline, the way the private wrap methods frame kinds 0, 2 and
            // 4. The same pattern repeats for kinds 9 to 21, each rendering the kind one lower.
            7 -> {
                MainTroubleshootInfoContainer { TroubleshootContent(controller, 6).render(this) }
            }
            // Kind 8 has no subtitle. Its step texts pass null in the part-one slot, so only
            // part-two and part-three strings are given.
            8 -> {
                // Factory reset content
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_factory_reset_title))
                Spacer(Modifier.height(16.dp))
                // This image is moved 29 to the left; it is the only image in this class that is
                // moved.
                AppHelpers.ImageDisplay(2131165741, Modifier.offset(x = (-29).dp))
                // Here the part-two text takes a 32 spacer, where the other screens use 16.
                AppHelpers.PartTexts(null, R.string.troubleshoot_factory_reset_ls60w_part2, R.string.troubleshoot_factory_reset_part3, 32f)
                Spacer(Modifier.height(32.dp))
                ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_restart_setup, onClick = TroubleshootAction(controller, javaDesc, 1))
                Spacer(Modifier.height(16.dp))
                ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = TroubleshootAction(controller, javaDesc, 2))
                Spacer(Modifier.height(24.dp))
            }
            9 -> {
                MainTroubleshootInfoContainer { TroubleshootContent(controller, 8).render(this) }
            }
            // Kind 10's primary button is a NavAction, built from the controller alone. The
            // support button below it is a TroubleshootAction, which also takes the context.
            10 -> {
                // Flashing amber content
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_flashing_amber))
                AppHelpers.showSubtitle(R.string.troubleshoot_speaker_connection_lost)
                Spacer(Modifier.height(16.dp))
                AppHelpers.ImageDisplay(2131165742)
                Spacer(Modifier.height(32.dp))
                AppHelpers.PartTexts(R.string.troubleshoot_flashing_amber_part1, R.string.troubleshoot_flashing_amber_part2, R.string.troubleshoot_flashing_amber_part3)
                Spacer(Modifier.height(32.dp))
                ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_factory_reset, onClick = NavAction(controller, 4))
                Spacer(Modifier.height(16.dp))
                ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = TroubleshootAction(controller, javaDesc, 3))
                Spacer(Modifier.height(24.dp))
            }
            11 -> {
                MainTroubleshootInfoContainer { TroubleshootContent(controller, 10).render(this) }
            }
            // Kind 12 has no subtitle and no image. The title is followed straight by a 32 spacer
            // and the three part texts.
            12 -> {
                // LED off content
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_led_off))
                Spacer(Modifier.height(32.dp))
                AppHelpers.PartTexts(R.string.troubleshoot_top_panel_off_part1, R.string.troubleshoot_top_panel_off_part2, R.string.troubleshoot_top_panel_off_part3)
                Spacer(Modifier.height(32.dp))
                ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_restart_setup, onClick = TroubleshootAction(controller, javaDesc, 4))
                Spacer(Modifier.height(16.dp))
                ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = TroubleshootAction(controller, javaDesc, 5))
                Spacer(Modifier.height(24.dp))
            }
            13 -> {
                MainTroubleshootInfoContainer { TroubleshootContent(controller, 12).render(this) }
            }
            14 -> {
                // Pulsing amber content
                // Kind 14 shows pulsing-amber title and part-two strings, with part-one and
                // part-three strings named for pulsing white. Its buttons use TroubleshootAction 6
                // and 7.
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_pulsing_amber))
                AppHelpers.showSubtitle(R.string.troubleshoot_speaker_connecting_to_network)
                Spacer(Modifier.height(16.dp))
                AppHelpers.ImageDisplay(2131165743)
                Spacer(Modifier.height(32.dp))
                AppHelpers.PartTexts(R.string.troubleshoot_pulsing_white_part1, R.string.troubleshoot_pulsing_amber_part2, R.string.troubleshoot_pulsing_white_part3)
                Spacer(Modifier.height(32.dp))
                // This button shows the same speaker-list text as kind 6's primary button, but it
                // runs TroubleshootAction 6, not ScreenAction 29.
                ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_speaker_list, onClick = TroubleshootAction(controller, javaDesc, 6))
                Spacer(Modifier.height(16.dp))
                ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = TroubleshootAction(controller, javaDesc, 7))
                Spacer(Modifier.height(24.dp))
            }
            15 -> {
                MainTroubleshootInfoContainer { TroubleshootContent(controller, 14).render(this) }
            }
            // Kind 16 shares its part-one and part-three strings with kind 14. Its part two is the
            // ls60w pulsing-white string, where kind 14 uses the pulsing-amber part two.
            16 -> {
                // Pulsing white content
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_pulsing_white))
                AppHelpers.showSubtitle(R.string.troubleshoot_speaker_connecting_to_network)
                Spacer(Modifier.height(16.dp))
                AppHelpers.ImageDisplay(2131165744)
                Spacer(Modifier.height(32.dp))
                AppHelpers.PartTexts(R.string.troubleshoot_pulsing_white_part1, R.string.troubleshoot_pulsing_white_ls60w_part2, R.string.troubleshoot_pulsing_white_part3)
                Spacer(Modifier.height(32.dp))
                ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_try_again, onClick = TroubleshootAction(controller, javaDesc, 8))
                Spacer(Modifier.height(16.dp))
                ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = TroubleshootAction(controller, javaDesc, 9))
                Spacer(Modifier.height(24.dp))
            }
            17 -> {
                MainTroubleshootInfoContainer { TroubleshootContent(controller, 16).render(this) }
            }
            18 -> {
                // Solid amber again
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_solid_amber))
                AppHelpers.showSubtitle(R.string.troubleshoot_speaker_already_setup)
                Spacer(Modifier.height(16.dp))
                // The text is the same as kind 0, but this image number and the TroubleshootAction
                // buttons (10 to 12) differ from kind 0's image and ScreenAction 23 to 25.
                AppHelpers.ImageDisplay(2131165745)
                Spacer(Modifier.height(32.dp))
                AppHelpers.PartTexts(R.string.troubleshoot_solid_amber_part1, R.string.troubleshoot_solid_amber_part2, R.string.troubleshoot_solid_amber_part3)
                Spacer(Modifier.height(32.dp))
                ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_wifi_settings, onClick = TroubleshootAction(controller, javaDesc, 10))
                Spacer(Modifier.height(16.dp))
                ViewExtensions.SecondaryButton(textRes = R.string.troubleshoot_try_again, onClick = TroubleshootAction(controller, javaDesc, 11))
                Spacer(Modifier.height(16.dp))
                ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = TroubleshootAction(controller, javaDesc, 12))
                Spacer(Modifier.height(24.dp))
            }
            19 -> {
                MainTroubleshootInfoContainer { TroubleshootContent(controller, 18).render(this) }
            }
            // Kind 20 repeats kind 2's strings. It uses its own image number and
            // TroubleshootAction 13 to 15, where kind 2 uses ScreenAction 26 to 28.
            20 -> {
                // Solid white again
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_solid_white))
                AppHelpers.showSubtitle(R.string.troubleshoot_speaker_already_setup)
                Spacer(Modifier.height(16.dp))
                AppHelpers.ImageDisplay(2131165746)
                Spacer(Modifier.height(32.dp))
                AppHelpers.PartTexts(R.string.troubleshoot_solid_white_part1, R.string.troubleshoot_solid_white_part2, R.string.troubleshoot_solid_white_part3)
                Spacer(Modifier.height(32.dp))
                ViewExtensions.PrimaryButton(textRes = R.string.troubleshoot_wifi_settings, onClick = TroubleshootAction(controller, javaDesc, 13))
                Spacer(Modifier.height(16.dp))
                ViewExtensions.SecondaryButton(textRes = R.string.troubleshoot_try_again, onClick = TroubleshootAction(controller, javaDesc, 14))
                Spacer(Modifier.height(16.dp))
                ViewExtensions.SecondaryButton(textRes = R.string.settings_contact_support, onClick = TroubleshootAction(controller, javaDesc, 15))
                Spacer(Modifier.height(24.dp))
            }
            21 -> {
                MainTroubleshootInfoContainer { TroubleshootContent(controller, 20).render(this) }
            }
            // Kind 22 has no image under its title. Its body text comes from
            // NavHelpers.UnsupportedModelText, followed by two app rows. Three dividers surround
            // them: one above, one between and one below.
            22 -> {
                // Unsupported model content
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_usupported_title))
                Spacer(Modifier.height(32.dp))
                NavHelpers.UnsupportedModelText()
                Spacer(Modifier.height(16.dp))
                Divider(color = colorResource(R.color.content_ash_grey))
                // The package name is read from resources before the row is built and handed to
                // OpenAppAction. The index is 0 here and 1 for the second row.
                val stringResource = AppHelpers.getStringResource(R.string.kef_control_app_package)
                NavHelpers.TroubleshootItem(
                    2131165622,
                    AppHelpers.getStringResource(R.string.kef_control_app_name),
                    AppHelpers.getStringResource(R.string.kef_control_app_short_description),
                    OpenAppAction(controller, javaDesc, stringResource, 0)
                )
                Divider(color = colorResource(R.color.content_ash_grey))
                val stringResource2 = AppHelpers.getStringResource(R.string.kef_stream_app_package)
                NavHelpers.TroubleshootItem(
                    2131165626,
                    AppHelpers.getStringResource(R.string.kef_stream_app_name),
                    AppHelpers.getStringResource(R.string.kef_stream_app_short_description),
                    OpenAppAction(controller, javaDesc, stringResource2, 1)
                )
                Divider(color = colorResource(R.color.content_ash_grey))
                Spacer(Modifier.height(16.dp))
                // This text uses Compose's stringResource rather than
                // AppHelpers.getStringResource. Its style comes from NavHelpers.bodyGreyTextStyle.
                Text(stringResource(R.string.troubleshoot_unsupported_model_explanation_part3), style = NavHelpers.bodyGreyTextStyle())
                Spacer(Modifier.height(24.dp))
            }
            23 -> {
                // Unsupported model screen in a box, followed by the contact support button
                // The box takes the height the button leaves, so the button stays at the bottom
                // while the page scrolls.
                with(scope) {
                    // Modifier.weight is declared inside ColumnScope, which is why the enclosing
                    // with(scope) is needed. With fill set to true, the box takes all of the
                    // leftover height even when the framed page is shorter.
                    Box(Modifier.weight(1f, true)) {
                        // The container holds the kind-22 content, so kind 23 shows the
                        // unsupported-model screen.
                        MainTroubleshootInfoContainer { TroubleshootContent(controller, 22).render(this) }
                    }
                }
                // This call comes after the box in the caller's column, so the button sits below
                // the framed page. It runs TroubleshootAction 16, while the framed root screen's
                // button runs 17.
                AppHelpers.ContactSupportButton(TroubleshootAction(controller, javaDesc, 16))
            }
            24 -> {
                // Root content listing the models
                // Kind 24 is the content only. A caller that wants the framed root screen with the
                // support button passes a kind the when does not list, such as 25.
                AppHelpers.showTitle(text = AppHelpers.getStringResource(R.string.troubleshoot_root_title))
                // troubleshootModels and ModelItem come from TroubleshootRoot, the import alias
                // for the troubleshoot2 TroubleshootContent, not from this class.
                TroubleshootRoot.troubleshootModels.forEachIndexed { index, troubleshootModel ->
                    // Each row's action opens its own model's pages.
                    TroubleshootRoot.ModelItem(troubleshootModel) { controller.navigate(troubleshootModel.destination) }
                    // Same between-rows rule as kind 4: no divider follows the last model, and an
                    // empty model list draws only the title, spacer and button.
                    if (index < TroubleshootRoot.troubleshootModels.lastIndex) {
                        Divider(color = colorResource(R.color.content_ash_grey))
                    }
                }
                Spacer(Modifier.height(24.dp))
                val textResource = AppHelpers.getStringResource(R.string.troubleshoot_root_no_model)
                // The no-model button uses NavAction 5, which takes only the controller.
                TroubleshootRoot.TroubleshootButton(textResource, NavAction(controller, 5))
                Spacer(Modifier.height(16.dp))
            }
            else -> {
                // Root screen in a box, followed by the contact support button
                with(scope) {
                    // Same weighted box with fill true as kind 23, holding the root list instead
                    // of the unsupported-model page.
                    Box(Modifier.weight(1f, true)) {
                        // The root list (kind 24) is placed in the container here. The kind passed
                        // to TroubleshootContent must be 24, or this branch would show a different
                        // screen.
                        MainTroubleshootInfoContainer { TroubleshootContent(controller, 24).render(this) }
                    }
                }
                // Worked example: kind 25, or a negative kind such as -1, lands in this branch. A
                // new instance with kind 24 draws the root list inside the weighted box, and this
                // button, running TroubleshootAction 17, sits under it.
                AppHelpers.ContactSupportButton(TroubleshootAction(controller, javaDesc, 17))
            }
        }
    }
}

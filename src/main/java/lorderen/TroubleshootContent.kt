package lorderen

import ac.b0_2
import android.content.Context
import androidx.compose.foundation.layout.a_2
import com.dravovex.connect.R
import app.compose2.ViewExtensions
import containers.MainTroubleshootInfoContainer
import app.core.ActionRunnable
import app.speaker.ui.h5
import helpers.NavHelpers
import app.settings.m_2
import app.settings.o2_2
import app.settings.r_2
import kotlin.jvm.internal.Lambda
import nav.NavAction
import nav.NavControllerState
import openapp.OpenAppAction
import app.ui3.v0_2
import screenactions.OptionClickAction
import screenactions.ScreenAction
import troubleshoot.ImageResource
import troubleshoot.ResourceIcon
import troubleshoot.TroubleshootModel
import troubleshoot.TroubleshootRootOption
import app.troubleshoot2.TroubleshootAction
import troubleshootmenu.troubleshootItems
import troubleshootroot.TroubleshootRoot
import app.collections.util.AppHelpers
import vk.f0_2
import ui.volume.s_2
import x5.f_2

/**
 * Compose content lambda over (s_2, m_2, Int). The kind passed in picks one troubleshoot screen in
 * render, and controller is handed to every button action those screens build. The Lambda arity of
 * 3 matches the three parameters of invoke.
 */
class TroubleshootContent(val controller: NavControllerState, val kind: Int) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {
    /**
     * Frame for kind 1. It places the kind-0 content, built as a fresh
     * TroubleshootContent(controller, 0), inside MainTroubleshootInfoContainer.
     */
    private fun wrapSolidAmber(scope: s_2, composer: m_2, changed: Int) {
        // Early exit test used by every screen. 0x51 is 64 + 16 + 1, so the test passes only when
        // bit 16 is set and bits 1 and 64 are clear. For example, changed = 16 gives 16 and may
        // return; changed = 17 gives 17 and always renders.
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as r_2
            if (composerImpl.B()) {
                composerImpl.P()
                return
            }
        }
        // The integer next to the inner TroubleshootContent differs in every wrapper in this
        // class. Copying a wrapper means giving it a new constant rather than reusing this one.
        MainTroubleshootInfoContainer(null, 0.0f, null, null, f0_2.E(composer, -596798367, TroubleshootContent(controller, 0)), composer, 24576, 15)
    }

    /**
     * Screen for kind 0. It shows the title, subtitle, image and three-part text, then the Wi-Fi
     * settings, try again and contact support buttons, in that order.
     */
    private fun solidAmberContent(scope: s_2, composer: m_2, changed: Int) {
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as r_2
            if (composerImpl.B()) {
                composerImpl.P()
                return
            }
        }
        AppHelpers.showTitle(null, AppHelpers.getStringResource(R.string.troubleshoot_solid_amber, composer), composer, 0, 1)
        val modifier = w0.m_2.b
        AppHelpers.showSubtitle(null, v0_2.p(modifier, 4.0f, composer, R.string.troubleshoot_speaker_already_setup, composer), composer, 0, 1)
        a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
        // The number is passed to ImageResource as it stands. Kinds 2, 18 and 20 pass different
        // numbers to the same constructor, so each screen keeps its own image.
        AppHelpers.ImageDisplay(null, ImageResource(2131165738), composer, 0, 1)
        a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 32.0f), composer)
        AppHelpers.ResourceText(null, R.string.troubleshoot_solid_amber_part1, composer, 48, 1)
        // The part-two text is built with a 16-unit value from v0_2.p and then drawn by h5.b
        // below, not by ResourceText like parts one and three.
        val textResource = v0_2.p(modifier, 16.0f, composer, R.string.troubleshoot_solid_amber_part2, composer)
        val darkGreyTextStyle = NavHelpers.darkGreyTextStyle(composer)
        // Only the third argument, a colour from R.color.text_black, and the text style are set
        // here; the rest are zero or null. The last argument, 65530, is shared with every h5.b
        // call that passes a colour in third place.
        h5.b(
            textResource,
            null,
            f_2.R(R.color.text_black, composer),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            darkGreyTextStyle,
            composer,
            0,
            0,
            65530
        )
        a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
        AppHelpers.ResourceText(null, R.string.troubleshoot_solid_amber_part3, composer, 48, 1)
        a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 32.0f), composer)
        val compositionLocal = s1.a1_2.b
        val composerImpl = composer as r_2
        // The value read through m(s1.a1_2.b) is cast to Context. Any other type throws
        // ClassCastException before a button is drawn. The same Context then feeds all three
        // button actions.
        val javaDesc = composerImpl.m(compositionLocal) as Context
        // The ScreenAction numbers on this screen are 23, 24 and 25, one per button in on-screen
        // order. Kind 2 uses 26 to 28 and kind 6 uses 29, so a new button needs a number not
        // already taken.
        ViewExtensions.PrimaryButton(
            null,
            R.string.troubleshoot_wifi_settings,
            false,
            ScreenAction(controller, javaDesc, 23),
            composerImpl,
            48,
            5
        )
        a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composerImpl)
        ViewExtensions.SecondaryButton(
            null,
            R.string.troubleshoot_try_again,
            false,
            ScreenAction(controller, javaDesc, 24),
            composerImpl,
            48,
            5
        )
        a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composerImpl)
        ViewExtensions.SecondaryButton(
            null,
            R.string.settings_contact_support,
            false,
            ScreenAction(controller, javaDesc, 25),
            composerImpl,
            48,
            5
        )
        a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24.0f), composerImpl)
    }

    /**
     * Frame for kind 3. It wraps the kind-2 content in MainTroubleshootInfoContainer, just as
     * wrapSolidAmber does for kind 0.
     */
    private fun wrapSolidWhite(scope: s_2, composer: m_2, changed: Int) {
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as r_2
            if (composerImpl.B()) {
                composerImpl.P()
                return
            }
        }
        MainTroubleshootInfoContainer(null, 0.0f, null, null, f0_2.E(composer, 197571541, TroubleshootContent(controller, 2)), composer, 24576, 15)
    }

    /**
     * Screen for kind 2. It has the same layout as kind 0 with the solid-white strings, its own
     * image number, and ScreenAction numbers 26 to 28.
     */
    private fun solidWhiteContent(scope: s_2, composer: m_2, changed: Int) {
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as r_2
            if (composerImpl.B()) {
                composerImpl.P()
                return
            }
        }
        AppHelpers.showTitle(null, AppHelpers.getStringResource(R.string.troubleshoot_solid_white, composer), composer, 0, 1)
        val modifier = w0.m_2.b
        AppHelpers.showSubtitle(null, v0_2.p(modifier, 4.0f, composer, R.string.troubleshoot_speaker_already_setup, composer), composer, 0, 1)
        a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
        AppHelpers.ImageDisplay(null, ImageResource(2131165739), composer, 0, 1)
        a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 32.0f), composer)
        AppHelpers.ResourceText(null, R.string.troubleshoot_solid_white_part1, composer, 48, 1)
        val textResource = v0_2.p(modifier, 16.0f, composer, R.string.troubleshoot_solid_white_part2, composer)
        val darkGreyTextStyle = NavHelpers.darkGreyTextStyle(composer)
        h5.b(
            textResource,
            null,
            f_2.R(R.color.text_black, composer),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            darkGreyTextStyle,
            composer,
            0,
            0,
            65530
        )
        a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
        AppHelpers.ResourceText(null, R.string.troubleshoot_solid_white_part3, composer, 48, 1)
        a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 32.0f), composer)
        val compositionLocal = s1.a1_2.b
        val composerImpl = composer as r_2
        val javaDesc = composerImpl.m(compositionLocal) as Context
        ViewExtensions.PrimaryButton(
            null,
            R.string.troubleshoot_wifi_settings,
            false,
            ScreenAction(controller, javaDesc, 26),
            composerImpl,
            48,
            5
        )
        a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composerImpl)
        ViewExtensions.SecondaryButton(
            null,
            R.string.troubleshoot_try_again,
            false,
            ScreenAction(controller, javaDesc, 27),
            composerImpl,
            48,
            5
        )
        a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composerImpl)
        ViewExtensions.SecondaryButton(
            null,
            R.string.settings_contact_support,
            false,
            ScreenAction(controller, javaDesc, 28),
            composerImpl,
            48,
            5
        )
        a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24.0f), composerImpl)
    }

    /**
     * Frame for kind 5. It wraps the kind-4 content in MainTroubleshootInfoContainer.
     */
    private fun wrapLedStatus(scope: s_2, composer: m_2, changed: Int) {
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as r_2
            if (composerImpl.B()) {
                composerImpl.P()
                return
            }
        }
        MainTroubleshootInfoContainer(null, 0.0f, null, null, f0_2.E(composer, -1896336932, TroubleshootContent(controller, 4)), composer, 24576, 15)
    }

    /**
     * Screen for kind 4: a title, an image, then one OptionRow for each entry of
     * troubleshootItems. Rows are separated by ash-grey dividers.
     */
    private fun ledStatusContent(scope: s_2, composer: m_2, changed: Int) {
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as r_2
            if (composerImpl.B()) {
                composerImpl.P()
                return
            }
        }
        AppHelpers.showTitle(null, AppHelpers.getStringResource(R.string.troubleshoot_lsxii_led_status, composer), composer, 0, 1)
        val modifier = w0.m_2.b
        a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
        // This screen draws its image with ViewExtensions.Image, while kinds 0 and 2 use
        // AppHelpers.ImageDisplay.
        ViewExtensions.Image(null, ImageResource(2131165749), composer, 0, 1)
        a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 11.0f), composer)
        val compositionLocal = s1.a1_2.b
        val composerImpl = composer as r_2
        val javaDesc = composerImpl.m(compositionLocal) as Context
        // index counts the rows by hand, and index2 is the next value, assigned at the end of each
        // pass.
        var index = 0
        for (next in troubleshootItems) {
            val index2 = index + 1
            // index can only be negative after the count wraps past Int.MAX_VALUE. The check runs
            // before OptionRow, so no row is drawn with a wrapped index.
            if (index < 0) {
                NavHelpers.throwIndexOverflow()
            }
            // Every element of troubleshootItems must be a TroubleshootRootOption. Any other
            // element throws ClassCastException partway through the list, after the earlier rows
            // were emitted.
            val troubleshootRootOption = next as TroubleshootRootOption
            // Each OptionClickAction gets its row's option, the controller, the Context and the
            // constant 2.
            AppHelpers.OptionRow(troubleshootRootOption, OptionClickAction(troubleshootRootOption, controller, javaDesc, 2), composerImpl, 0)
            // This U call is matched by t(false) at the end of the same pass. The divider branch
            // sits between them, so an early exit inside the loop would leave the pair unmatched.
            composerImpl.U(-783015380)
            // A divider is drawn only under rows before the last one. With three items, indexes 0
            // and 1 get a divider and index 2 does not. An empty list draws no rows and no
            // dividers, and a single item gets no divider.
            if (index < NavHelpers.lastIndex(troubleshootItems)) {
                b0_2.o(
                    null,
                    f_2.R(R.color.content_ash_grey, composerImpl),
                    0f,
                    0.0f,
                    composerImpl,
                    0,
                    13
                )
            }
            composerImpl.t(false)
            index = index2
        }
    }

    /**
     * Entry point for callers that see this as an untyped Function3. All three arguments are cast,
     * so a wrong type throws ClassCastException before render runs.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // The third argument may be any Number and is narrowed with toInt(). A Long above
        // Int.MAX_VALUE would lose its high bits here.
        render(p1 as s_2, p2 as m_2, (p3 as Number).toInt())
    }

    /**
     * Kinds 0 to 24 map to fixed screens. Every odd kind up to 23 wraps the content of kind − 1,
     * for example 7 wraps 6 and 23 wraps 22. Any other value, including negatives and 25 and
     * above, takes the else branch, which wraps kind 24.
     */
    fun render(scope: s_2, composer: m_2, changed: Int) {
        // speakerItem is read only by kind 23 and the else branch, where it goes to x.k_2.c
        // together with false.
        val speakerItem: w0.g_2 = w0.a_2.a
        // intValue, always 0, is the third argument to content.invoke in kind 23 and the else
        // branch.
        val intValue: Int = 0
        // The same modifier value is shared by every spacer and text helper in all branches.
        val modifier = w0.m_2.b
        
        // Using kind to determine the content to display
        when (kind) {
            0 -> {
                solidAmberContent(scope, composer, changed)
            }
            1 -> {
                wrapSolidAmber(scope, composer, changed)
            }
            2 -> {
                solidWhiteContent(scope, composer, changed)
            }
            3 -> {
                wrapSolidWhite(scope, composer, changed)
            }
            4 -> {
                ledStatusContent(scope, composer, changed)
            }
            5 -> {
                wrapLedStatus(scope, composer, changed)
            }
            // Kind 6 has two buttons instead of three: ScreenAction 29 for the speaker list, then
            // TroubleshootAction 0 for support.
            6 -> {
                // Alternating white/amber content
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                
                AppHelpers.showTitle(null, AppHelpers.getStringResource(R.string.troubleshoot_alternating_white_amber, composer), composer, 0, 1)
                
                AppHelpers.showSubtitle(null, v0_2.p(modifier, 4.0f, composer, R.string.troubleshoot_speaker_ready_for_setup, composer), composer, 0, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
                
                ViewExtensions.Image(null, ResourceIcon(2131165740), composer, 0, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 32.0f), composer)
                
                AppHelpers.ResourceText(null, R.string.troubleshoot_alternating_white_amber_part1, composer, 48, 1)
                
                val textResource = v0_2.p(modifier, 16.0f, composer, R.string.troubleshoot_alternating_white_amber_part2, composer)
                
                val darkGreyTextStyle = NavHelpers.darkGreyTextStyle(composer)
                
                h5.b(
                    textResource,
                    null,
                    f_2.R(R.color.text_black, composer),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, darkGreyTextStyle, composer, 0, 0, 65530
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
                
                AppHelpers.ResourceText(null, R.string.troubleshoot_alternating_white_amber_part3, composer, 48, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 32.0f), composer)
                
                val context = s1.a1_2.b
                val composerImpl = composer as r_2
                val javaDesc = composerImpl.m(context) as Context
                
                ViewExtensions.PrimaryButton(
                    null,
                    R.string.troubleshoot_speaker_list,
                    false,
                    ScreenAction(controller, javaDesc, 29),
                    composerImpl,
                    48,
                    5
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composerImpl)
                
                // The TroubleshootAction numbers run from 0 to 17 across this class, each used by
                // exactly one button. Kinds 18 and 20 reuse the kind 0 and 2 layouts with 10 to 12
                // and 13 to 15, so changing one screen's number cannot affect another.
                ViewExtensions.SecondaryButton(
                    null,
                    R.string.settings_contact_support,
                    false,
                    TroubleshootAction(controller, javaDesc, 0),
                    composerImpl,
                    48,
                    5
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24.0f), composerImpl)
            }
            7 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Frame for kind 7, wrapping kind 6.
                MainTroubleshootInfoContainer(null, 0.0f, null, null, f0_2.E(composer, 226180650, TroubleshootContent(controller, 6)), composer, 24576, 15)
            }
            // Kind 8 has no subtitle and no part-one text. The image comes right after a 16-unit
            // spacer.
            8 -> {
                // Factory reset content
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                
                AppHelpers.showTitle(null, AppHelpers.getStringResource(R.string.troubleshoot_factory_reset_title, composer), composer, 0, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
                
                // This modifier is built with a negative first value of −29 and is the only one
                // passed to an image in this class.
                val padding = a_2.m(modifier, -29.0f, 0.0f, 2)
                
                // With a modifier passed as the first argument, the trailing pair here is 6 and 0,
                // where the other image calls pass null with 0 and 1.
                ViewExtensions.Image(padding, ResourceIcon(2131165741), composer, 6, 0)
                
                // Here the part-two text takes 32 from v0_2.p, where the other screens use 16.
                val textResource = v0_2.p(modifier, 32.0f, composer, R.string.troubleshoot_factory_reset_ls60w_part2, composer)
                
                val darkGreyTextStyle = NavHelpers.darkGreyTextStyle(composer)
                
                h5.b(
                    textResource,
                    null,
                    f_2.R(R.color.text_black, composer),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, darkGreyTextStyle, composer, 0, 0, 65530
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
                
                AppHelpers.ResourceText(null, R.string.troubleshoot_factory_reset_part3, composer, 48, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 32.0f), composer)
                
                val compositionLocal = s1.a1_2.b
                val composerImpl = composer as r_2
                val javaDesc = composerImpl.m(compositionLocal) as Context
                
                ViewExtensions.PrimaryButton(
                    null,
                    R.string.troubleshoot_restart_setup,
                    false,
                    TroubleshootAction(controller, javaDesc, 1),
                    composerImpl,
                    48,
                    5
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composerImpl)
                
                ViewExtensions.SecondaryButton(
                    null,
                    R.string.settings_contact_support,
                    false,
                    TroubleshootAction(controller, javaDesc, 2),
                    composerImpl,
                    48,
                    5
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24.0f), composerImpl)
            }
            9 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Frame for kind 9, wrapping kind 8.
                MainTroubleshootInfoContainer(null, 0.0f, null, null, f0_2.E(composer, -1983673962, TroubleshootContent(controller, 8)), composer, 24576, 15)
            }
            10 -> {
                // Flashing amber content
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                
                AppHelpers.showTitle(null, AppHelpers.getStringResource(R.string.troubleshoot_flashing_amber, composer), composer, 0, 1)
                
                AppHelpers.showSubtitle(null, v0_2.p(modifier, 4.0f, composer, R.string.troubleshoot_speaker_connection_lost, composer), composer, 0, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
                
                ViewExtensions.Image(null, ResourceIcon(2131165742), composer, 0, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 32.0f), composer)
                
                AppHelpers.ResourceText(null, R.string.troubleshoot_flashing_amber_part1, composer, 48, 1)
                
                val textResource = v0_2.p(modifier, 16.0f, composer, R.string.troubleshoot_flashing_amber_part2, composer)
                
                val darkGreyTextStyle = NavHelpers.darkGreyTextStyle(composer)
                
                h5.b(
                    textResource,
                    null,
                    f_2.R(R.color.text_black, composer),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, darkGreyTextStyle, composer, 0, 0, 65530
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
                
                AppHelpers.ResourceText(null, R.string.troubleshoot_flashing_amber_part3, composer, 48, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 32.0f), composer)
                
                val compositionLocal = s1.a1_2.b
                val composerImpl = composer as r_2
                val javaDesc = composerImpl.m(compositionLocal) as Context
                
                // The primary button here builds NavAction(controller, 4) and needs no Context.
                // The secondary button uses TroubleshootAction 3.
                ViewExtensions.PrimaryButton(
                    null,
                    R.string.troubleshoot_factory_reset,
                    false,
                    NavAction(controller, 4),
                    composerImpl,
                    48,
                    5
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composerImpl)
                
                ViewExtensions.SecondaryButton(
                    null,
                    R.string.settings_contact_support,
                    false,
                    TroubleshootAction(controller, javaDesc, 3),
                    composerImpl,
                    48,
                    5
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24.0f), composerImpl)
            }
            11 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Frame for kind 11, wrapping kind 10.
                MainTroubleshootInfoContainer(null, 0.0f, null, null, f0_2.E(composer, -386025430, TroubleshootContent(controller, 10)), composer, 24576, 15)
            }
            // Kind 12 has no subtitle and no image. The title is followed directly by a 32-unit
            // spacer.
            12 -> {
                // LED off content
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                
                AppHelpers.showTitle(null, AppHelpers.getStringResource(R.string.troubleshoot_led_off, composer), composer, 0, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 32.0f), composer)
                
                AppHelpers.ResourceText(null, R.string.troubleshoot_top_panel_off_part1, composer, 48, 1)
                
                val textResource = v0_2.p(modifier, 16.0f, composer, R.string.troubleshoot_top_panel_off_part2, composer)
                
                val darkGreyTextStyle = NavHelpers.darkGreyTextStyle(composer)
                
                h5.b(
                    textResource,
                    null,
                    f_2.R(R.color.text_black, composer),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, darkGreyTextStyle, composer, 0, 0, 65530
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
                
                AppHelpers.ResourceText(null, R.string.troubleshoot_top_panel_off_part3, composer, 48, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 32.0f), composer)
                
                val compositionLocal = s1.a1_2.b
                val composerImpl = composer as r_2
                val javaDesc = composerImpl.m(compositionLocal) as Context
                
                ViewExtensions.PrimaryButton(
                    null,
                    R.string.troubleshoot_restart_setup,
                    false,
                    TroubleshootAction(controller, javaDesc, 4),
                    composerImpl,
                    48,
                    5
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composerImpl)
                
                ViewExtensions.SecondaryButton(
                    null,
                    R.string.settings_contact_support,
                    false,
                    TroubleshootAction(controller, javaDesc, 5),
                    composerImpl,
                    48,
                    5
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24.0f), composerImpl)
            }
            13 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Frame for kind 13, wrapping kind 12.
                MainTroubleshootInfoContainer(null, 0.0f, null, null, f0_2.E(composer, 187114648, TroubleshootContent(controller, 12)), composer, 24576, 15)
            }
            14 -> {
                // Pulsing amber content
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                
                // Kind 14 shows pulsing-amber title and part-two strings, with part-one and
                // part-three strings named for pulsing white. Its buttons use TroubleshootAction 6
                // and 7.
                AppHelpers.showTitle(null, AppHelpers.getStringResource(R.string.troubleshoot_pulsing_amber, composer), composer, 0, 1)
                
                AppHelpers.showSubtitle(null, v0_2.p(modifier, 4.0f, composer, R.string.troubleshoot_speaker_connecting_to_network, composer), composer, 0, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
                
                ViewExtensions.Image(null, ResourceIcon(2131165743), composer, 0, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 32.0f), composer)
                
                AppHelpers.ResourceText(null, R.string.troubleshoot_pulsing_white_part1, composer, 48, 1)
                
                val textResource = v0_2.p(modifier, 16.0f, composer, R.string.troubleshoot_pulsing_amber_part2, composer)
                
                val darkGreyTextStyle = NavHelpers.darkGreyTextStyle(composer)
                
                h5.b(
                    textResource,
                    null,
                    f_2.R(R.color.text_black, composer),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, darkGreyTextStyle, composer, 0, 0, 65530
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
                
                AppHelpers.ResourceText(null, R.string.troubleshoot_pulsing_white_part3, composer, 48, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 32.0f), composer)
                
                val compositionLocal = s1.a1_2.b
                val composerImpl = composer as r_2
                val javaDesc = composerImpl.m(compositionLocal) as Context
                
                ViewExtensions.PrimaryButton(
                    null,
                    R.string.troubleshoot_speaker_list,
                    false,
                    TroubleshootAction(controller, javaDesc, 6),
                    composerImpl,
                    48,
                    5
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composerImpl)
                
                ViewExtensions.SecondaryButton(
                    null,
                    R.string.settings_contact_support,
                    false,
                    TroubleshootAction(controller, javaDesc, 7),
                    composerImpl,
                    48,
                    5
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24.0f), composerImpl)
            }
            15 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Frame for kind 15, wrapping kind 14.
                MainTroubleshootInfoContainer(null, 0.0f, null, null, f0_2.E(composer, -1030797434, TroubleshootContent(controller, 14)), composer, 24576, 15)
            }
            16 -> {
                // Pulsing white content
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                
                AppHelpers.showTitle(null, AppHelpers.getStringResource(R.string.troubleshoot_pulsing_white, composer), composer, 0, 1)
                
                AppHelpers.showSubtitle(null, v0_2.p(modifier, 4.0f, composer, R.string.troubleshoot_speaker_connecting_to_network, composer), composer, 0, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
                
                ViewExtensions.Image(null, ResourceIcon(2131165744), composer, 0, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 32.0f), composer)
                
                AppHelpers.ResourceText(null, R.string.troubleshoot_pulsing_white_part1, composer, 48, 1)
                
                val textResource = v0_2.p(modifier, 16.0f, composer, R.string.troubleshoot_pulsing_white_ls60w_part2, composer)
                
                val darkGreyTextStyle = NavHelpers.darkGreyTextStyle(composer)
                
                h5.b(
                    textResource,
                    null,
                    f_2.R(R.color.text_black, composer),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, darkGreyTextStyle, composer, 0, 0, 65530
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
                
                AppHelpers.ResourceText(null, R.string.troubleshoot_pulsing_white_part3, composer, 48, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 32.0f), composer)
                
                val compositionLocal = s1.a1_2.b
                val composerImpl = composer as r_2
                val javaDesc = composerImpl.m(compositionLocal) as Context
                
                // Here the primary button is try again, with TroubleshootAction 8, rather than
                // Wi-Fi settings or the speaker list.
                ViewExtensions.PrimaryButton(
                    null,
                    R.string.troubleshoot_try_again,
                    false,
                    TroubleshootAction(controller, javaDesc, 8),
                    composerImpl,
                    48,
                    5
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composerImpl)
                
                ViewExtensions.SecondaryButton(
                    null,
                    R.string.settings_contact_support,
                    false,
                    TroubleshootAction(controller, javaDesc, 9),
                    composerImpl,
                    48,
                    5
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24.0f), composerImpl)
            }
            17 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Frame for kind 17, wrapping kind 16.
                MainTroubleshootInfoContainer(null, 0.0f, null, null, f0_2.E(composer, 2118660218, TroubleshootContent(controller, 16)), composer, 24576, 15)
            }
            18 -> {
                // Solid amber again
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                
                AppHelpers.showTitle(null, AppHelpers.getStringResource(R.string.troubleshoot_solid_amber, composer), composer, 0, 1)
                
                AppHelpers.showSubtitle(null, v0_2.p(modifier, 4.0f, composer, R.string.troubleshoot_speaker_already_setup, composer), composer, 0, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
                
                // The text is the same as kind 0, but this image number and the TroubleshootAction
                // buttons (10 to 12) differ from kind 0's ImageResource and ScreenAction 23 to 25.
                ViewExtensions.Image(null, ImageResource(2131165745), composer, 0, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 32.0f), composer)
                
                AppHelpers.ResourceText(null, R.string.troubleshoot_solid_amber_part1, composer, 48, 1)
                
                val textResource = v0_2.p(modifier, 16.0f, composer, R.string.troubleshoot_solid_amber_part2, composer)
                
                val darkGreyTextStyle = NavHelpers.darkGreyTextStyle(composer)
                
                h5.b(
                    textResource,
                    null,
                    f_2.R(R.color.text_black, composer),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, darkGreyTextStyle, composer, 0, 0, 65530
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
                
                AppHelpers.ResourceText(null, R.string.troubleshoot_solid_amber_part3, composer, 48, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 32.0f), composer)
                
                val compositionLocal = s1.a1_2.b
                val composerImpl = composer as r_2
                val javaDesc = composerImpl.m(compositionLocal) as Context
                
                ViewExtensions.PrimaryButton(
                    null,
                    R.string.troubleshoot_wifi_settings,
                    false,
                    TroubleshootAction(controller, javaDesc, 10),
                    composerImpl,
                    48,
                    5
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composerImpl)
                
                ViewExtensions.SecondaryButton(
                    null,
                    R.string.troubleshoot_try_again,
                    false,
                    TroubleshootAction(controller, javaDesc, 11),
                    composerImpl,
                    48,
                    5
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composerImpl)
                
                ViewExtensions.SecondaryButton(
                    null,
                    R.string.settings_contact_support,
                    false,
                    TroubleshootAction(controller, javaDesc, 12),
                    composerImpl,
                    48,
                    5
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24.0f), composerImpl)
            }
            19 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Frame for kind 19, wrapping kind 18.
                MainTroubleshootInfoContainer(null, 0.0f, null, null, f0_2.E(composer, -778468368, TroubleshootContent(controller, 18)), composer, 24576, 15)
            }
            20 -> {
                // Solid white again
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                
                AppHelpers.showTitle(null, AppHelpers.getStringResource(R.string.troubleshoot_solid_white, composer), composer, 0, 1)
                
                AppHelpers.showSubtitle(null, v0_2.p(modifier, 4.0f, composer, R.string.troubleshoot_speaker_already_setup, composer), composer, 0, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
                
                // The text is the same as kind 2, with a different image number and
                // TroubleshootAction buttons 13 to 15 instead of ScreenAction 26 to 28.
                ViewExtensions.Image(null, ImageResource(2131165746), composer, 0, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 32.0f), composer)
                
                AppHelpers.ResourceText(null, R.string.troubleshoot_solid_white_part1, composer, 48, 1)
                
                val textResource = v0_2.p(modifier, 16.0f, composer, R.string.troubleshoot_solid_white_part2, composer)
                
                val darkGreyTextStyle = NavHelpers.darkGreyTextStyle(composer)
                
                h5.b(
                    textResource,
                    null,
                    f_2.R(R.color.text_black, composer),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, darkGreyTextStyle, composer, 0, 0, 65530
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
                
                AppHelpers.ResourceText(null, R.string.troubleshoot_solid_white_part3, composer, 48, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 32.0f), composer)
                
                val compositionLocal = s1.a1_2.b
                val composerImpl = composer as r_2
                val javaDesc = composerImpl.m(compositionLocal) as Context
                
                ViewExtensions.PrimaryButton(
                    null,
                    R.string.troubleshoot_wifi_settings,
                    false,
                    TroubleshootAction(controller, javaDesc, 13),
                    composerImpl,
                    48,
                    5
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composerImpl)
                
                ViewExtensions.SecondaryButton(
                    null,
                    R.string.troubleshoot_try_again,
                    false,
                    TroubleshootAction(controller, javaDesc, 14),
                    composerImpl,
                    48,
                    5
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composerImpl)
                
                ViewExtensions.SecondaryButton(
                    null,
                    R.string.settings_contact_support,
                    false,
                    TroubleshootAction(controller, javaDesc, 15),
                    composerImpl,
                    48,
                    5
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24.0f), composerImpl)
            }
            21 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Frame for kind 21, wrapping kind 20.
                MainTroubleshootInfoContainer(null, 0.0f, null, null, f0_2.E(composer, 15901540, TroubleshootContent(controller, 20)), composer, 24576, 15)
            }
            22 -> {
                // Unsupported model content
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                
                AppHelpers.showTitle(null, AppHelpers.getStringResource(R.string.troubleshoot_usupported_title, composer), composer, 0, 1)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 32.0f), composer)
                
                // This is the only screen whose body text comes from
                // NavHelpers.UnsupportedModelText rather than part-one, two and three strings.
                NavHelpers.UnsupportedModelText(composer, 0)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
                
                // Ash-grey dividers go above, between and below the two app entries, so the two
                // entries produce three dividers.
                b0_2.o(
                    null,
                    f_2.R(R.color.content_ash_grey, composer),
                    0f,
                    0.0f,
                    composer,
                    0,
                    13
                )
                
                val compositionLocal = s1.a1_2.b
                val composerImpl = composer as r_2
                val javaDesc = composerImpl.m(compositionLocal) as Context
                // The package name handed to OpenAppAction is read from a string resource, so the
                // app it targets is set in resources rather than in this code. The last argument,
                // 0 here and 1 for the second entry, tells the two OpenAppAction instances apart.
                val stringResource = AppHelpers.getStringResource(R.string.kef_control_app_package, composer)
                
                NavHelpers.TroubleshootItem(
                    2131165622,
                    AppHelpers.getStringResource(R.string.kef_control_app_name, composer),
                    AppHelpers.getStringResource(R.string.kef_control_app_short_description, composer),
                    OpenAppAction(controller, javaDesc, stringResource, 0),
                    composerImpl,
                    6
                )
                
                b0_2.o(
                    null,
                    f_2.R(R.color.content_ash_grey, composer),
                    0f,
                    0.0f,
                    composer,
                    0,
                    13
                )
                
                val stringResource2 = AppHelpers.getStringResource(R.string.kef_stream_app_package, composer)
                
                NavHelpers.TroubleshootItem(
                    2131165626,
                    AppHelpers.getStringResource(R.string.kef_stream_app_name, composer),
                    AppHelpers.getStringResource(R.string.kef_stream_app_short_description, composer),
                    OpenAppAction(controller, javaDesc, stringResource2, 1),
                    composerImpl,
                    6
                )
                
                b0_2.o(
                    null,
                    f_2.R(R.color.content_ash_grey, composer),
                    0f,
                    0.0f,
                    composer,
                    0,
                    13
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
                
                val textResource = AppHelpers.getStringResource(R.string.troubleshoot_unsupported_model_explanation_part3, composer)
                
                val bodyGreyTextStyle = NavHelpers.bodyGreyTextStyle(composer)
                
                // Unlike the other h5.b calls, the third argument is 0L and the last is 65534
                // rather than 65530. 0xFFFE and 0xFFFA differ only in bit value 4, the bit that
                // lines up with the third argument.
                h5.b(
                    textResource,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    bodyGreyTextStyle,
                    composer,
                    0,
                    0,
                    65534
                )
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24.0f), composer)
            }
            23 -> {
                // Unsupported model screen in a box, followed by the contact support button
                var dirty = changed
                // When bits 0xe of changed are all clear, 4 or 2 is ORed in depending on g(scope).
                // Only then does the 0x5b test below account for scope.
                if ((changed and 0xe) == 0) {
                    dirty = changed or (if ((composer as r_2).g(scope)) 4 else 2)
                }
                // 0x5b is 64 + 16 + 8 + 2 + 1, and 18 is 16 + 2. For example, changed = 16 with
                // g(scope) false gives dirty 18 and may return; with g(scope) true dirty is 20, 20
                // and 0x5b is 16, and the screen renders.
                if ((dirty and 0x5b) == 18) {
                    val composerImpl = composer as r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                
                val composerImpl = composer as r_2
                
                // scope must be an x.t_2 here. Any other type throws ClassCastException, and this
                // branch assumes a different scope type from the other kinds.
                val speakerContext = (scope as x.t_2).a(true)
                val composerImpl2 = composerImpl
                
                // The three U calls in this branch use the same constants as the else branch. The
                // two blocks are written to match step for step.
                composerImpl2.U(733328855)
                
                val modifier2 = x.k_2.c(speakerItem, false, composerImpl2)
                
                composerImpl2.U(-1323940314)
                
                // The hash is read from P before any node work. The comparison against K() below
                // uses this value.
                val currentCompositeKeyHash = composerImpl2.P
                val currentCompositionLocalMap = composerImpl2.p()
                
                val factory = r1.k_2.b
                val content = androidx.compose.ui.layout.a_2.i(speakerContext)
                
                // Rendering requires composerImpl2.a to be a k0.e_2. Anything else goes to
                // throwInvalidApplier before X() or any node is touched.
                if (composerImpl2.a !is k0.e_2) {
                    AppHelpers.throwInvalidApplier()
                }
                
                composerImpl2.X()
                
                // O chooses between o(factory) and j0(). The same flag also forces the key-hash
                // write below, whatever K() returns.
                if (composerImpl2.O) {
                    composerImpl2.o(factory)
                } else {
                    composerImpl2.j0()
                }
                
                // The modifier and the local map are written after the o/j0 step and before
                // content is invoked. Moving them after content.invoke would change what content
                // runs against.
                b0_2.S0(composerImpl2, modifier2, r1.k_2.f)
                b0_2.S0(composerImpl2, currentCompositionLocalMap, r1.k_2.e)
                
                val compositeKeyHash = r1.k_2.i
                // The hash is written when O is true, or when K() no longer equals the value read
                // from P at the top of this branch.
                if (composerImpl2.O || composerImpl2.K() != currentCompositeKeyHash) {
                    k0.n_2.u(
                        currentCompositeKeyHash,
                        composerImpl2,
                        currentCompositeKeyHash,
                        compositeKeyHash
                    )
                }
                
                // content was built from speakerContext above and receives an o2_2 around the same
                // composer, with intValue 0.
                content.invoke(o2_2(composerImpl2), composerImpl2, intValue)
                
                composerImpl2.U(2058660585)
                
                androidx.compose.foundation.a_2.k(composerImpl2)
                
                // The container holds the kind-22 content, so kind 23 shows the unsupported-model
                // screen. Kind 22 used on its own gets none of this layout work.
                MainTroubleshootInfoContainer(
                    null,
                    0.0f,
                    null,
                    null,
                    f0_2.E(composerImpl2, 288497886, TroubleshootContent(controller, 22)),
                    composerImpl2,
                    24576,
                    15
                )
                
                // This call closes what the U calls and the o/j0 step opened. It must stay before
                // the support button, which is drawn after it.
                k0.n_2.x(composerImpl2, false, true, false, false)
                
                val compositionLocal = s1.a1_2.b
                val javaDesc = composerImpl2.m(compositionLocal) as Context
                
                // The support button is drawn after the framed content rather than inside it, with
                // TroubleshootAction 16. The else branch uses 17.
                AppHelpers.ContactSupportButton(TroubleshootAction(controller, javaDesc, 16), composerImpl2, 0)
            }
            24 -> {
                // Root content listing the models
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                
                // Kind 24 is the content only. A caller that wants the framed root screen with the
                // support button passes a kind the when does not list, such as 25.
                AppHelpers.showTitle(null, AppHelpers.getStringResource(R.string.troubleshoot_root_title, composer), composer, 0, 1)
                
                val composerImpl = composer as r_2
                // This U call and the t(false) after the loop bracket the whole list. Each pass
                // also opens its own U and closes it with t(false), so the counts match for any
                // list length, including empty.
                composerImpl.U(-1763844351)
                
                for ((index, model) in TroubleshootRoot.troubleshootModels.withIndex()) {
                    if (index < 0) {
                        NavHelpers.throwIndexOverflow()
                    }
                    
                    // Every entry of troubleshootModels must be a TroubleshootModel. Any other
                    // entry throws ClassCastException after the earlier rows were emitted.
                    val troubleshootModel = model as TroubleshootModel
                    
                    // ActionRunnable is built with 17, the controller and the row's model, so each
                    // row's action carries its own model.
                    TroubleshootRoot.ModelItem(
                        troubleshootModel,
                        ActionRunnable(17, controller, troubleshootModel),
                        composerImpl,
                        0
                    )
                    
                    composerImpl.U(-1763844106)
                    
                    // As in ledStatusContent, dividers go only between rows: n models give n − 1
                    // dividers, and one model or none gives no divider.
                    if (index < NavHelpers.lastIndex(TroubleshootRoot.troubleshootModels)) {
                        b0_2.o(
                            null,
                            f_2.R(R.color.content_ash_grey, composerImpl),
                            0f,
                            0.0f,
                            composerImpl,
                            0,
                            13
                        )
                    }
                    
                    composerImpl.t(false)
                }
                
                composerImpl.t(false)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24.0f), composer)
                
                val textResource = AppHelpers.getStringResource(R.string.troubleshoot_root_no_model, composer)
                
                // The no-model button builds NavAction(controller, 5), next to NavAction 4 used by
                // the flashing-amber screen.
                TroubleshootRoot.TroubleshootButton(textResource, NavAction(controller, 5), composerImpl, 0)
                
                a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16.0f), composer)
            }
            else -> {
                // Root screen in a box, followed by the contact support button
                var dirty = changed
                // Same dirty calculation as kind 23. The two branches differ only in the kind they
                // wrap (24 instead of 22), the container constant and the final TroubleshootAction
                // number.
                if ((changed and 0xe) == 0) {
                    dirty = changed or (if ((composer as r_2).g(scope)) 4 else 2)
                }
                if ((dirty and 0x5b) == 18) {
                    val composerImpl = composer as r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                
                val composerImpl = composer as r_2
                
                // As in kind 23, scope must be an x.t_2, otherwise the cast throws
                // ClassCastException. This applies to every kind value the when does not list.
                val speakerContext = (scope as x.t_2).a(true)
                val composerImpl2 = composerImpl
                
                composerImpl2.U(733328855)
                
                val modifier2 = x.k_2.c(speakerItem, false, composerImpl2)
                
                composerImpl2.U(-1323940314)
                
                val currentCompositeKeyHash = composerImpl2.P
                val currentCompositionLocalMap = composerImpl2.p()
                
                val factory = r1.k_2.b
                val content = androidx.compose.ui.layout.a_2.i(speakerContext)
                
                if (composerImpl2.a !is k0.e_2) {
                    AppHelpers.throwInvalidApplier()
                }
                
                composerImpl2.X()
                
                if (composerImpl2.O) {
                    composerImpl2.o(factory)
                } else {
                    composerImpl2.j0()
                }
                
                b0_2.S0(composerImpl2, modifier2, r1.k_2.f)
                b0_2.S0(composerImpl2, currentCompositionLocalMap, r1.k_2.e)
                
                val compositeKeyHash = r1.k_2.i
                if (composerImpl2.O || composerImpl2.K() != currentCompositeKeyHash) {
                    k0.n_2.u(
                        currentCompositeKeyHash,
                        composerImpl2,
                        currentCompositeKeyHash,
                        compositeKeyHash
                    )
                }
                
                content.invoke(o2_2(composerImpl2), composerImpl2, intValue)
                
                composerImpl2.U(2058660585)
                
                androidx.compose.foundation.a_2.k(composerImpl2)
                
                // The root list (kind 24) is placed in the container here. The last integer passed
                // to TroubleshootContent must be 24, or this branch would show a different screen.
                MainTroubleshootInfoContainer(
                    null,
                    0.0f,
                    null,
                    null,
                    f0_2.E(composerImpl2, -446137129, TroubleshootContent(controller, 24)),
                    composerImpl2,
                    24576,
                    15
                )
                
                k0.n_2.x(composerImpl2, false, true, false, false)
                
                val compositionLocal = s1.a1_2.b
                val javaDesc = composerImpl2.m(compositionLocal) as Context
                
                // TroubleshootAction 17 is the highest number in this class. It belongs to this
                // support button, drawn after the framed root content.
                AppHelpers.ContactSupportButton(TroubleshootAction(controller, javaDesc, 17), composerImpl2, 0)
            }
        }
    }
}

package app.troubleshoot3

import android.content.Context
import androidx.compose.foundation.layout.HorizontalAlignElement
import app.compose2.ViewExtensions
import app.crashreport.ResultKt
import app.ui3.Helpers
import com.dravovex.connect.R
import kotlin.jvm.internal.Lambda
import ledstatus.LedStatusOptions
import navigation.NavControllerState
import navigation.NavigateAction
import troubleshoot.TroubleshootIcon
import troubleshoot.TroubleshootImage
import troubleshooting.OptionAction
import troubleshooting.TroubleshootAction
import troubleshooting.WifiStatusOptions

/**
 * Content of the troubleshooting screens. [screenIndex] picks the screen: even indices draw the info
 * content, odd indices (and any index above 28) wrap the content of the preceding even index in the
 * main info container. Each part returns early when the composer allows skipping.
 */
class TroubleshootContent(
    @JvmField val navigator: NavControllerState,
    @JvmField val screenIndex: Int
) : Lambda<Unit>(3), Function3<x.s_2, k0.m_2, Int, Unit> {

    /**
     * Screen 1 composes screen 0 inside the main info container. After the skip check it draws
     * nothing of its own.
     */
    private fun deleteAccountStep2Screen(scope: x.s_2, composer: k0.m_2, changed: Int) {
        // The skip test needs bit 0x10 set and bits 0x01 and 0x40 clear. For example, changed = 16
        // gives 16 and passes, while changed = 17 or 80 fails and the screen is drawn.
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as k0.r_2
            // Skipping is allowed only when both the bit pattern matches and B() returns true. P()
            // is called before returning, and then nothing below it runs.
            if (composerImpl.B()) {
                composerImpl.P()
                return
            }
        }
        // The inner content is a new TroubleshootContent for index 0, sharing this navigator. The
        // integer passed with it is different in every wrapper in this class.
        ResultKt.MainTroubleshootInfoContainer(null, 0.0f, null, null, vk.f0_2.E(composer, -120118573, TroubleshootContent(navigator, 0)), composer, 24576, 15)
    }

    /**
     * Screen 0 runs in this order: title, spacer of 16, an image 88 high aligned by
     * HorizontalAlignElement, spacer of 32, message, spacer of 32, Next button, and a trailing
     * spacer of 24.
     */
    private fun deleteAccountStep2Content(scope: x.s_2, composer: k0.m_2, changed: Int) {
        // Only screen 0 reads scope, so only here are the 0xe bits of changed filled in before the
        // skip test. If those bits are still zero, 4 or 2 is ORed in depending on the result of
        // g(scope). For example, changed = 16 with g false gives dirty = 18, and with g true gives
        // dirty = 20.
        val dirty = if ((changed and 0xe) == 0) changed or (if ((composer as k0.r_2).g(scope)) 4 else 2) else changed
        // The skip test needs bits 0x10 and 0x02 set and bits 0x01, 0x08 and 0x40 clear, which
        // means dirty and 0x5b must equal 18. With dirty = 20 the result is 16, so the content is
        // drawn again.
        if ((dirty and 0x5b) == 18) {
            val composerImpl = composer as k0.r_2
            if (composerImpl.B()) {
                composerImpl.P()
                return
            }
        }
        Helpers.Title(null, Helpers.getString(R.string.delete_account_step2_title, composer), composer, 0, 1)
        val modifier = w0.m_2.b
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16f), composer)
        val sizedModifier = androidx.compose.foundation.layout.c_2.g(modifier, 88f)
        val alignment = w0.a_2.t
        val alignedModifier = sizedModifier.j(HorizontalAlignElement(alignment))
        androidx.compose.foundation.a_2.c(x5.f_2.J0(R.drawable.ic_onboard_success, composer), null, alignedModifier, null, null, 0.0f,
            null, composer, 56, 120)
        val largeSpacing = 32f
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
        Helpers.BodyText(null, R.string.delete_account_step2_message, composer, 48, 1)
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
        // This is the only button on screen 0. It uses NavigateAction with 1 and does not read a
        // Context.
        ViewExtensions.PrimaryButton(null, R.string.next, false, NavigateAction(navigator, 1), composer, 48, 5)
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24f), composer)
    }

    /**
     * Screen 2 runs in this order: title, subtitle, spacer of 16, illustration, spacer of 32,
     * part1, highlighted part2, spacer of 16, part3, spacer of 32, primary button, spacer of 16,
     * support button, and a trailing spacer of 24. Screens 10, 12, 18, 22, 26 and 28 follow the
     * same order.
     */
    private fun alternatingWhiteAmberContent(scope: x.s_2, composer: k0.m_2, changed: Int) {
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as k0.r_2
            if (composerImpl.B()) {
                composerImpl.P()
                return
            }
        }
        Helpers.Title(null, Helpers.getString(R.string.troubleshoot_alternating_white_amber, composer), composer, 0, 1)
        val modifier = w0.m_2.b
        Helpers.Subtitle(null, s.v0_2.p(modifier, 4f, composer, R.string.troubleshoot_speaker_ready_for_setup, composer), composer, 0, 1)
        // The spacing values in this class are fixed: 16 between closely related items, 32 between
        // sections, and 24 after the last button. The value 4 is passed only with the subtitle
        // strings.
        val smallSpacing = 16f
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
        Helpers.Illustration(null, TroubleshootImage(2131165732), composer, 0, 1)
        val largeSpacing = 32f
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
        Helpers.BodyText(null, R.string.troubleshoot_alternating_white_amber_part1, composer, 48, 1)
        // The highlighted part2 text is drawn with its own style from o9.b_2.p0 and the text_black
        // colour, rather than with BodyText like part1 and part3.
        val highlightedText = s.v0_2.p(modifier, smallSpacing, composer, R.string.troubleshoot_alternating_white_amber_part2, composer)
        val textStyle = o9.b_2.p0(composer)
        f0.h5.b(highlightedText, null, x5.f_2.R(R.color.text_black, composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            textStyle, composer, 0, 0, 65530)
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
        Helpers.BodyText(null, R.string.troubleshoot_alternating_white_amber_part3, composer, 48, 1)
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
        val localContext = s1.a1_2.b
        val composerImpl = composer as k0.r_2
        // The value read from localContext is cast to Context. If it is not a Context, this throws
        // ClassCastException. It is read only after the skip check, so passes that are skipped
        // never read it.
        val context = composerImpl.m(localContext) as Context
        // The third TroubleshootAction argument runs from 0 to 22 across this class, and each
        // value is used by exactly one button. Screens that reuse the same strings still pass
        // different values.
        ViewExtensions.PrimaryButton(null, R.string.troubleshoot_speaker_list, false, TroubleshootAction(navigator, context, 0), composerImpl, 48, 5)
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composerImpl)
        ViewExtensions.SecondaryButton(null, R.string.settings_contact_support, false, TroubleshootAction(navigator, context, 1), composerImpl, 48, 5)
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24f), composerImpl)
    }

    /**
     * Screen 4 draws the factory reset steps. Its illustration alone gets a 200 modifier from
     * c_2.d.
     */
    private fun factoryResetContent(scope: x.s_2, composer: k0.m_2, changed: Int) {
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as k0.r_2
            if (composerImpl.B()) {
                composerImpl.P()
                return
            }
        }
        Helpers.Title(null, Helpers.getString(R.string.troubleshoot_factory_reset_title, composer), composer, 0, 1)
        val modifier = w0.m_2.b
        val smallSpacing = 16f
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
        Helpers.Illustration(androidx.compose.foundation.layout.c_2.d(modifier, 200f), TroubleshootImage(2131165729), composer, 6, 0)
        val largeSpacing = 32f
        // Unlike most of the other screens, no separate spacer follows the illustration here. The
        // 32 value is passed with the part2 string instead.
        val highlightedText = s.v0_2.p(modifier, largeSpacing, composer, R.string.troubleshoot_factory_reset_part2, composer)
        val textStyle = o9.b_2.p0(composer)
        f0.h5.b(highlightedText, null, x5.f_2.R(R.color.text_black, composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            textStyle, composer, 0, 0, 65530)
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
        Helpers.BodyText(null, R.string.troubleshoot_factory_reset_part3, composer, 48, 1)
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
        val localContext = s1.a1_2.b
        val composerImpl = composer as k0.r_2
        val context = composerImpl.m(localContext) as Context
        ViewExtensions.PrimaryButton(null, R.string.troubleshoot_restart_setup, false, TroubleshootAction(navigator, context, 2), composerImpl, 48, 5)
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composerImpl)
        ViewExtensions.SecondaryButton(null, R.string.settings_contact_support, false, TroubleshootAction(navigator, context, 3), composerImpl, 48, 5)
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24f), composerImpl)
    }

    /**
     * Screen 6 uses the same layout as screen 2. The difference is that its primary button
     * navigates instead of running a TroubleshootAction.
     */
    private fun flashingAmberContent(scope: x.s_2, composer: k0.m_2, changed: Int) {
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as k0.r_2
            if (composerImpl.B()) {
                composerImpl.P()
                return
            }
        }
        Helpers.Title(null, Helpers.getString(R.string.troubleshoot_flashing_amber, composer), composer, 0, 1)
        val modifier = w0.m_2.b
        Helpers.Subtitle(null, s.v0_2.p(modifier, 4f, composer, R.string.troubleshoot_speaker_connection_lost, composer), composer, 0, 1)
        val smallSpacing = 16f
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
        Helpers.Illustration(null, TroubleshootImage(2131165730), composer, 0, 1)
        val largeSpacing = 32f
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
        Helpers.BodyText(null, R.string.troubleshoot_flashing_amber_part1, composer, 48, 1)
        val highlightedText = s.v0_2.p(modifier, smallSpacing, composer, R.string.troubleshoot_flashing_amber_part2, composer)
        val textStyle = o9.b_2.p0(composer)
        f0.h5.b(highlightedText, null, x5.f_2.R(R.color.text_black, composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            textStyle, composer, 0, 0, 65530)
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
        Helpers.BodyText(null, R.string.troubleshoot_flashing_amber_part3, composer, 48, 1)
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
        val localContext = s1.a1_2.b
        val composerImpl = composer as k0.r_2
        val context = composerImpl.m(localContext) as Context
        // The primary button here uses NavigateAction with 2 rather than a TroubleshootAction.
        // Screen 22 does the same with 3, and screen 0 with 1.
        ViewExtensions.PrimaryButton(null, R.string.troubleshoot_factory_reset, false, NavigateAction(navigator, 2), composerImpl, 48, 5)
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composerImpl)
        ViewExtensions.SecondaryButton(null, R.string.settings_contact_support, false, TroubleshootAction(navigator, context, 4), composerImpl, 48, 5)
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24f), composerImpl)
    }

    /**
     * Called with the same three arguments for every screen. The when picks one branch by
     * screenIndex. Screens 0, 2, 4 and 6 are drawn by the private helpers, and the other screens
     * are drawn inline.
     */
    override fun invoke(scope: x.s_2, composer: k0.m_2, changed: Int) {
        // Read once before the when and shared by the inline branches. The private helpers read
        // their own copy.
        val modifier = w0.m_2.b
        // Each odd index from 1 to 27 wraps the even index just below it. For example, 9 wraps 8
        // and 27 wraps 26. Even indices never build another TroubleshootContent, so the nesting is
        // always at most one level deep.
        when (screenIndex) {
            0 -> deleteAccountStep2Content(scope, composer, changed)
            1 -> deleteAccountStep2Screen(scope, composer, changed)
            2 -> alternatingWhiteAmberContent(scope, composer, changed)
            3 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Screen 3 wraps screen 2 in the same way screen 1 wraps screen 0. Only the
                // integer and the inner index change.
                ResultKt.MainTroubleshootInfoContainer(null, 0.0f, null, null, vk.f0_2.E(composer, -1738575450, TroubleshootContent(navigator, 2)), composer, 24576, 15)
            }
            4 -> factoryResetContent(scope, composer, changed)
            5 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                ResultKt.MainTroubleshootInfoContainer(null, 0.0f, null, null, vk.f0_2.E(composer, -883063072, TroubleshootContent(navigator, 4)), composer, 24576, 15)
            }
            6 -> flashingAmberContent(scope, composer, changed)
            7 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                ResultKt.MainTroubleshootInfoContainer(null, 0.0f, null, null, vk.f0_2.E(composer, -2002203994, TroubleshootContent(navigator, 6)), composer, 24576, 15)
            }
            8 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Screen 8 has no buttons. Each Wi-Fi status option is drawn as a row that handles
                // its own action.
                Helpers.Title(null, Helpers.getString(R.string.what_s_the_status_of_your_wi_fi_icon, composer), composer, 0, 1)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 8f), composer)
                Helpers.Illustration(null, TroubleshootIcon(2131165747), composer, 0, 1)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24f), composer)
                val localContext = s1.a1_2.b
                val composerImpl = composer as k0.r_2
                val context = composerImpl.m(localContext) as Context
                // An empty options list draws no rows and no dividers, because lastIndex is -1.
                // With three options, lastIndex is 2 and dividers follow rows 0 and 1 only.
                WifiStatusOptions.options.forEachIndexed { index, option ->
                    Helpers.OptionRow(option, OptionAction(option, navigator, context, 0), composerImpl, 0)
                    // U is called on every pass of the loop, and t(false) below it is also called
                    // on every pass. This holds even for the last option, which draws no divider,
                    // so keep the two calls paired.
                    composerImpl.U(832702755)
                    // Divider between options, none after the last one
                    if (index < WifiStatusOptions.options.lastIndex) {
                        ac.b0_2.o(null, x5.f_2.R(R.color.content_ash_grey, composerImpl), 0.0f, 0.0f, composerImpl, 0, 13)
                    }
                    // Closes the U call above on every iteration, whether or not the divider was
                    // drawn.
                    composerImpl.t(false)
                }
            }
            9 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                ResultKt.MainTroubleshootInfoContainer(null, 0.0f, null, null, vk.f0_2.E(composer, -1651455454, TroubleshootContent(navigator, 8)), composer, 24576, 15)
            }
            10 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                Helpers.Title(null, Helpers.getString(R.string.troubleshoot_pulsing_white, composer), composer, 0, 1)
                Helpers.Subtitle(null, s.v0_2.p(modifier, 4f, composer, R.string.troubleshoot_speaker_connecting_to_network, composer), composer, 0, 1)
                val smallSpacing = 16f
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
                Helpers.Illustration(null, TroubleshootImage(2131165731), composer, 0, 1)
                val largeSpacing = 32f
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
                Helpers.BodyText(null, R.string.troubleshoot_pulsing_white_part1, composer, 48, 1)
                val highlightedText = s.v0_2.p(modifier, smallSpacing, composer, R.string.troubleshoot_pulsing_white_part2, composer)
                val textStyle = o9.b_2.p0(composer)
                f0.h5.b(highlightedText, null, x5.f_2.R(R.color.text_black, composer), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, textStyle, composer, 0, 0, 65530)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
                Helpers.BodyText(null, R.string.troubleshoot_pulsing_white_part3, composer, 48, 1)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
                val localContext = s1.a1_2.b
                val composerImpl = composer as k0.r_2
                val context = composerImpl.m(localContext) as Context
                ViewExtensions.PrimaryButton(null, R.string.troubleshoot_try_again, false, TroubleshootAction(navigator, context, 5), composerImpl, 48, 5)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composerImpl)
                ViewExtensions.SecondaryButton(null, R.string.settings_contact_support, false, TroubleshootAction(navigator, context, 6), composerImpl, 48, 5)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24f), composerImpl)
            }
            11 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                ResultKt.MainTroubleshootInfoContainer(null, 0.0f, null, null, vk.f0_2.E(composer, 575502020, TroubleshootContent(navigator, 10)), composer, 24576, 15)
            }
            12 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                Helpers.Title(null, Helpers.getString(R.string.troubleshoot_solid_white, composer), composer, 0, 1)
                Helpers.Subtitle(null, s.v0_2.p(modifier, 4f, composer, R.string.troubleshoot_speaker_already_setup, composer), composer, 0, 1)
                val smallSpacing = 16f
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
                Helpers.Illustration(null, TroubleshootIcon(2131165747), composer, 0, 1)
                val largeSpacing = 32f
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
                Helpers.BodyText(null, R.string.troubleshoot_solid_white_part1, composer, 48, 1)
                val highlightedText = s.v0_2.p(modifier, smallSpacing, composer, R.string.troubleshoot_solid_white_part2, composer)
                val textStyle = o9.b_2.p0(composer)
                f0.h5.b(highlightedText, null, x5.f_2.R(R.color.text_black, composer), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, textStyle, composer, 0, 0, 65530)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
                Helpers.BodyText(null, R.string.troubleshoot_solid_white_part3, composer, 48, 1)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
                val localContext = s1.a1_2.b
                val composerImpl = composer as k0.r_2
                val context = composerImpl.m(localContext) as Context
                // Screen 12 is the only screen with three buttons: one primary and two secondary,
                // separated by spacers of 16.
                ViewExtensions.PrimaryButton(null, R.string.troubleshoot_wifi_settings, false, TroubleshootAction(navigator, context, 7), composerImpl, 48,
                    5)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composerImpl)
                ViewExtensions.SecondaryButton(null, R.string.troubleshoot_try_again, false, TroubleshootAction(navigator, context, 8), composerImpl, 48, 5)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composerImpl)
                ViewExtensions.SecondaryButton(null, R.string.settings_contact_support, false, TroubleshootAction(navigator, context, 9), composerImpl, 48, 5)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24f), composerImpl)
            }
            13 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                ResultKt.MainTroubleshootInfoContainer(null, 0.0f, null, null, vk.f0_2.E(composer, -585830546, TroubleshootContent(navigator, 12)), composer, 24576, 15)
            }
            14 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Screen 14 has no subtitle and no illustration, so a spacer of 32 follows the
                // title directly.
                Helpers.Title(null, Helpers.getString(R.string.troubleshoot_top_panel_off, composer), composer, 0, 1)
                val largeSpacing = 32f
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
                Helpers.BodyText(null, R.string.troubleshoot_top_panel_off_part1, composer, 48, 1)
                val smallSpacing = 16f
                val highlightedText = s.v0_2.p(modifier, smallSpacing, composer, R.string.troubleshoot_top_panel_off_part2, composer)
                val textStyle = o9.b_2.p0(composer)
                f0.h5.b(highlightedText, null, x5.f_2.R(R.color.text_black, composer), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, textStyle, composer, 0, 0, 65530)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
                Helpers.BodyText(null, R.string.troubleshoot_top_panel_off_part3, composer, 48, 1)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
                val localContext = s1.a1_2.b
                val composerImpl = composer as k0.r_2
                val context = composerImpl.m(localContext) as Context
                ViewExtensions.PrimaryButton(null, R.string.troubleshoot_restart_setup, false, TroubleshootAction(navigator, context, 10), composerImpl, 48,
                    5)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composerImpl)
                ViewExtensions.SecondaryButton(null, R.string.settings_contact_support, false, TroubleshootAction(navigator, context, 11), composerImpl, 48, 5)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24f), composerImpl)
            }
            15 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                ResultKt.MainTroubleshootInfoContainer(null, 0.0f, null, null, vk.f0_2.E(composer, -1761464122, TroubleshootContent(navigator, 14)), composer, 24576, 15)
            }
            16 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Screen 16 is the LED status list. From here up to screen 28, illustrations use
                // Ls60Illustration instead of Illustration.
                Helpers.Title(null, Helpers.getString(R.string.troubleshoot_ls60_led_status, composer), composer, 0, 1)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 16f), composer)
                Helpers.Ls60Illustration(null, TroubleshootIcon(2131165748), composer, 0, 1)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 11f), composer)
                val localContext = s1.a1_2.b
                val composerImpl = composer as k0.r_2
                val context = composerImpl.m(localContext) as Context
                // Uses the same row-and-divider pattern as the Wi-Fi list on screen 8. Here
                // OptionAction receives 1, where the Wi-Fi rows receive 0.
                LedStatusOptions.options.forEachIndexed { index, option ->
                    Helpers.OptionRow(option, OptionAction(option, navigator, context, 1), composerImpl, 0)
                    // Paired with t(false) on every iteration, as in the Wi-Fi list.
                    composerImpl.U(765722818)
                    // Divider between options, none after the last one
                    if (index < LedStatusOptions.options.lastIndex) {
                        ac.b0_2.o(null, x5.f_2.R(R.color.content_ash_grey, composerImpl), 0.0f, 0.0f, composerImpl, 0, 13)
                    }
                    composerImpl.t(false)
                }
            }
            17 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                ResultKt.MainTroubleshootInfoContainer(null, 0.0f, null, null, vk.f0_2.E(composer, 1431985007, TroubleshootContent(navigator, 16)), composer, 24576, 15)
            }
            18 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                Helpers.Title(null, Helpers.getString(R.string.troubleshoot_alternating_white_amber, composer), composer, 0, 1)
                Helpers.Subtitle(null, s.v0_2.p(modifier, 4f, composer, R.string.troubleshoot_speaker_ready_for_setup, composer), composer, 0, 1)
                val smallSpacing = 16f
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
                // Screen 18 mirrors screen 2 apart from its illustration call and its action
                // values, 12 and 13.
                Helpers.Ls60Illustration(null, TroubleshootImage(2131165733), composer, 0, 1)
                val largeSpacing = 32f
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
                Helpers.BodyText(null, R.string.troubleshoot_alternating_white_amber_part1, composer, 48, 1)
                val highlightedText = s.v0_2.p(modifier, smallSpacing, composer, R.string.troubleshoot_alternating_white_amber_part2, composer)
                val textStyle = o9.b_2.p0(composer)
                f0.h5.b(highlightedText, null, x5.f_2.R(R.color.text_black, composer), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, textStyle, composer, 0, 0, 65530)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
                Helpers.BodyText(null, R.string.troubleshoot_alternating_white_amber_part3, composer, 48, 1)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
                val localContext = s1.a1_2.b
                val composerImpl = composer as k0.r_2
                val context = composerImpl.m(localContext) as Context
                ViewExtensions.PrimaryButton(null, R.string.troubleshoot_speaker_list, false, TroubleshootAction(navigator, context, 12), composerImpl, 48,
                    5)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composerImpl)
                ViewExtensions.SecondaryButton(null, R.string.settings_contact_support, false, TroubleshootAction(navigator, context, 13), composerImpl, 48, 5)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24f), composerImpl)
            }
            19 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                ResultKt.MainTroubleshootInfoContainer(null, 0.0f, null, null, vk.f0_2.E(composer, 1147483631, TroubleshootContent(navigator, 18)), composer, 24576, 15)
            }
            20 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                Helpers.Title(null, Helpers.getString(R.string.troubleshoot_factory_reset_title, composer), composer, 0, 1)
                val smallSpacing = 16f
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
                // This is the only illustration in this class that is given a modifier built by
                // a_2.m, which receives -29 and 0.
                Helpers.Ls60Illustration(androidx.compose.foundation.layout.a_2.m(modifier, -29f, 0.0f, 2), TroubleshootImage(2131165734), composer, 6,
                    0)
                val largeSpacing = 32f
                // Follows the same layout as factoryResetContent: no spacer after the
                // illustration, with the 32 value going to the part2 call.
                val highlightedText = s.v0_2.p(modifier, largeSpacing, composer, R.string.troubleshoot_factory_reset_ls60w_part2, composer)
                val textStyle = o9.b_2.p0(composer)
                f0.h5.b(highlightedText, null, x5.f_2.R(R.color.text_black, composer), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, textStyle, composer, 0, 0, 65530)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
                Helpers.BodyText(null, R.string.troubleshoot_factory_reset_part3, composer, 48, 1)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
                val localContext = s1.a1_2.b
                val composerImpl = composer as k0.r_2
                val context = composerImpl.m(localContext) as Context
                ViewExtensions.PrimaryButton(null, R.string.troubleshoot_restart_setup, false, TroubleshootAction(navigator, context, 14), composerImpl, 48,
                    5)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composerImpl)
                ViewExtensions.SecondaryButton(null, R.string.settings_contact_support, false, TroubleshootAction(navigator, context, 15), composerImpl, 48, 5)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24f), composerImpl)
            }
            21 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                ResultKt.MainTroubleshootInfoContainer(null, 0.0f, null, null, vk.f0_2.E(composer, -404269305, TroubleshootContent(navigator, 20)), composer, 24576, 15)
            }
            22 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                Helpers.Title(null, Helpers.getString(R.string.troubleshoot_flashing_amber, composer), composer, 0, 1)
                Helpers.Subtitle(null, s.v0_2.p(modifier, 4f, composer, R.string.troubleshoot_speaker_connection_lost, composer), composer, 0, 1)
                val smallSpacing = 16f
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
                Helpers.Ls60Illustration(null, TroubleshootImage(2131165735), composer, 0, 1)
                val largeSpacing = 32f
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
                Helpers.BodyText(null, R.string.troubleshoot_flashing_amber_part1, composer, 48, 1)
                val highlightedText = s.v0_2.p(modifier, smallSpacing, composer, R.string.troubleshoot_flashing_amber_part2, composer)
                val textStyle = o9.b_2.p0(composer)
                f0.h5.b(highlightedText, null, x5.f_2.R(R.color.text_black, composer), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, textStyle, composer, 0, 0, 65530)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
                Helpers.BodyText(null, R.string.troubleshoot_flashing_amber_part3, composer, 48, 1)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
                val localContext = s1.a1_2.b
                val composerImpl = composer as k0.r_2
                val context = composerImpl.m(localContext) as Context
                // Matches flashingAmberContent except for the NavigateAction value, which is 3
                // instead of 2.
                ViewExtensions.PrimaryButton(null, R.string.troubleshoot_factory_reset, false, NavigateAction(navigator, 3), composerImpl, 48, 5)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composerImpl)
                ViewExtensions.SecondaryButton(null, R.string.settings_contact_support, false, TroubleshootAction(navigator, context, 16), composerImpl, 48, 5)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24f), composerImpl)
            }
            23 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                ResultKt.MainTroubleshootInfoContainer(null, 0.0f, null, null, vk.f0_2.E(composer, -480882705, TroubleshootContent(navigator, 22)), composer, 24576, 15)
            }
            24 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Screen 24 has the same layout as screen 14 and reuses its body strings under a
                // different title.
                Helpers.Title(null, Helpers.getString(R.string.troubleshoot_led_off, composer), composer, 0, 1)
                val largeSpacing = 32f
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
                Helpers.BodyText(null, R.string.troubleshoot_top_panel_off_part1, composer, 48, 1)
                val smallSpacing = 16f
                val highlightedText = s.v0_2.p(modifier, smallSpacing, composer, R.string.troubleshoot_top_panel_off_part2, composer)
                val textStyle = o9.b_2.p0(composer)
                f0.h5.b(highlightedText, null, x5.f_2.R(R.color.text_black, composer), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, textStyle, composer, 0, 0, 65530)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
                Helpers.BodyText(null, R.string.troubleshoot_top_panel_off_part3, composer, 48, 1)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
                val localContext = s1.a1_2.b
                val composerImpl = composer as k0.r_2
                val context = composerImpl.m(localContext) as Context
                ViewExtensions.PrimaryButton(null, R.string.troubleshoot_restart_setup, false, TroubleshootAction(navigator, context, 17), composerImpl, 48,
                    5)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composerImpl)
                ViewExtensions.SecondaryButton(null, R.string.settings_contact_support, false, TroubleshootAction(navigator, context, 18), composerImpl, 48, 5)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24f), composerImpl)
            }
            25 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                ResultKt.MainTroubleshootInfoContainer(null, 0.0f, null, null, vk.f0_2.E(composer, 1587813129, TroubleshootContent(navigator, 24)), composer, 24576, 15)
            }
            26 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                Helpers.Title(null, Helpers.getString(R.string.troubleshoot_pulsing_amber, composer), composer, 0, 1)
                Helpers.Subtitle(null, s.v0_2.p(modifier, 4f, composer, R.string.troubleshoot_speaker_connecting_to_network, composer), composer, 0, 1)
                val smallSpacing = 16f
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
                // Screen 26 follows the layout of screen 10, with its own illustration and its own
                // part2 string.
                Helpers.Ls60Illustration(null, TroubleshootImage(2131165736), composer, 0, 1)
                val largeSpacing = 32f
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
                Helpers.BodyText(null, R.string.troubleshoot_pulsing_white_part1, composer, 48, 1)
                val highlightedText = s.v0_2.p(modifier, smallSpacing, composer, R.string.troubleshoot_pulsing_amber_part2, composer)
                val textStyle = o9.b_2.p0(composer)
                f0.h5.b(highlightedText, null, x5.f_2.R(R.color.text_black, composer), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, textStyle, composer, 0, 0, 65530)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
                Helpers.BodyText(null, R.string.troubleshoot_pulsing_white_part3, composer, 48, 1)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
                val localContext = s1.a1_2.b
                val composerImpl = composer as k0.r_2
                val context = composerImpl.m(localContext) as Context
                ViewExtensions.PrimaryButton(null, R.string.troubleshoot_speaker_list, false, TroubleshootAction(navigator, context, 19), composerImpl, 48,
                    5)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composerImpl)
                ViewExtensions.SecondaryButton(null, R.string.settings_contact_support, false, TroubleshootAction(navigator, context, 20), composerImpl, 48, 5)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24f), composerImpl)
            }
            27 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                ResultKt.MainTroubleshootInfoContainer(null, 0.0f, null, null, vk.f0_2.E(composer, 548607223, TroubleshootContent(navigator, 26)), composer, 24576, 15)
            }
            28 -> {
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                Helpers.Title(null, Helpers.getString(R.string.troubleshoot_pulsing_white, composer), composer, 0, 1)
                Helpers.Subtitle(null, s.v0_2.p(modifier, 4f, composer, R.string.troubleshoot_speaker_connecting_to_network, composer), composer, 0, 1)
                val smallSpacing = 16f
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
                // Screen 28 follows the layout of screen 10, using the ls60w part2 string and
                // action values 21 and 22.
                Helpers.Ls60Illustration(null, TroubleshootImage(2131165737), composer, 0, 1)
                val largeSpacing = 32f
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
                Helpers.BodyText(null, R.string.troubleshoot_pulsing_white_part1, composer, 48, 1)
                val highlightedText = s.v0_2.p(modifier, smallSpacing, composer, R.string.troubleshoot_pulsing_white_ls60w_part2, composer)
                val textStyle = o9.b_2.p0(composer)
                f0.h5.b(highlightedText, null, x5.f_2.R(R.color.text_black, composer), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, textStyle, composer, 0, 0, 65530)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composer)
                Helpers.BodyText(null, R.string.troubleshoot_pulsing_white_part3, composer, 48, 1)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, largeSpacing), composer)
                val localContext = s1.a1_2.b
                val composerImpl = composer as k0.r_2
                val context = composerImpl.m(localContext) as Context
                ViewExtensions.PrimaryButton(null, R.string.troubleshoot_try_again, false, TroubleshootAction(navigator, context, 21), composerImpl, 48, 5)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, smallSpacing), composerImpl)
                ViewExtensions.SecondaryButton(null, R.string.settings_contact_support, false, TroubleshootAction(navigator, context, 22), composerImpl, 48, 5)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.d(modifier, 24f), composerImpl)
            }
            else -> {
                // This branch is reached for every screenIndex outside 0..28, including negative
                // values. It always wraps screen 28.
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as k0.r_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // The inner content is a fresh TroubleshootContent with the same navigator and
                // screenIndex 28. Screen 28 is even, so it draws content directly and does not
                // recurse.
                ResultKt.MainTroubleshootInfoContainer(null, 0.0f, null, null, vk.f0_2.E(composer, -596902421, TroubleshootContent(navigator, 28)), composer, 24576, 15)
            }
        }
    }
}

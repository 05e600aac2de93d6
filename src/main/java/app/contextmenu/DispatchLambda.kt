/*
 * Routes many unrelated one-argument callbacks through a single function object. The constructor
 * captures a target and a caseId, and invoke casts both its argument and the target to the types
 * that case expects. The cases cover context-menu actions, service lookups, speaker onboarding
 * navigation, settings summaries and sliders, firmware troubleshooting intents, a navigation graph
 * for troubleshooting screens, session tracking events, lifecycle observer rebinding and
 * collection string formatting. isAllowedFor, buildSummary and createIntent hold logic shared by
 * several case ids and read caseId themselves, so they belong only to the cases that call them. A
 * mismatch between caseId and the target's runtime type ends in a ClassCastException.
 */
package app.contextmenu

import app.result2.Ok
import app.result2.Err
import app.result2.ResultUnwrapper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.dratero.TestHistoryFragment
import browse.ServiceRootFragment
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.material.slider.Slider
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.ContextItemResolver
import com.dravovex.connect.mediabrowser.ContextMenuDialogFragment
import com.dravovex.connect.settings.firmware.FirmwareTroubleshootingActivity
import com.dravovex.connect.widget.NonInterceptingMotionLayout
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.settings.KefStreamBitrate
import app.alarm.sleeptimer.AlarmRecurrenceFragment
import navigation.NavigationComposable
import qa.toggles.BleOnboardingMode
import app.crashreport.ResultKt
import java.time.DayOfWeek
import app.speakers.SpeakerOption
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import app.profile.KefUser
import app.onboarding2.BleOnboardingFragment
import app.settings2.DialogHost
import app.settings2.HardwareVolumeSettingItem
import app.settings2.PreferencesItemWithSlider
import app.settings2.SubtitlePartTransform
import app.compose2.ViewExtensions
import app.auth.ActiveSession
import app.auth.SessionManager
import app.auth.SessionProvider
import app.auth.SessionState
import app.auth.SessionStateChanged
import app.auth.SettingsUriFilters
import app.auth.UntrackReason
import app.auth.UserSession
import app.auth.UserSessionTrackerInitialized
import app.auth.UserSessionTrackingStarted
import app.auth.UserSessionTrackingStopped
import pc.DeviceSchedule
import app.user.UserShortDetails
import app.common.LifecycleValueDelegate
import login.LoginPageInterpreter
import app.support.model.LoginMethod
import app.support.model.SupportItemType
import app.collections.util.AppHelpers
import app.onboarding4.ChromecastIntentFactory
import app.onboarding4.ManualSpeakerIntentFactory
import app.onboarding4.SpeakerListCoroutine
import app.onboarding4.SpeakerOnboardingFlowCoroutine
import app.onboarding4.UserOnboardingFragment
import app.onboarding4.UserOnboardingMainFragment
import app.browser.ContextMenuItem
import app.firmwareupdate.FirmwareUpdateFragment
import deleteaccount.DeleteReasonViewModel
import deleteaccount.ScreenContentLambda
import app.ui.binding.ToggleButtonsBinding
import app.data.SpeedTestWithLogs
import app.mediabrowser2.PlayableContainerFragment
import app.speaker5.AsUpdateState
import app.speaker5.SpeakerDevice
import app.connectiontest.ConnectionTestFragment

/**
 * Arity 1 is passed to Lambda because every case reads exactly one argument, p1. The expected
 * runtime type of target depends on caseId. Any caseId not listed in invoke falls to its final
 * else branch, which treats target as gl.g_2 and p1 as a Number.
 */
class DispatchLambda(val target: Any?, val caseId: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Returns true unless the service root fragment treats the roles as its current item.
     */
    fun isAllowedFor(
        roles: ApiRoles,
    ): Boolean {
        // Case 1 uses the target itself as a nullable fragment. Every other case id, in practice
        // 3, reads the fragment from the PlayableContainerFragment's E. A null fragment, or an E
        // that is not a ServiceRootFragment, yields true, so the roles are allowed when no
        // fragment is there to claim them.
        return when (caseId) {
            1 -> {
                val fragment = target as ServiceRootFragment?
                fragment == null || !fragment.isCurrentItem(roles)
            }
            else -> {
                // The safe cast turns an E of another type into null instead of throwing, while
                // the outer cast still requires target to be a PlayableContainerFragment.
                val fragment = (target as PlayableContainerFragment).E as? ServiceRootFragment
                fragment == null || !fragment.isCurrentItem(roles)
            }
        }
    }

    /**
     * Builds the summary text shown for a settings entry.
     */
    fun buildSummary(
        context: Context
    ): String {
        // Each case picks its own target type. Cases 8 and 9 return a device name directly, case
        // 10 joins three fixed strings, and the else branch, case 11, lists the enabled schedule
        // features.
        return when (caseId) {
            8 -> (target as SpeakerDevice).deviceName
            9 -> (target as AsUpdateState).device.deviceName
            // The three strings are resolved with context first and then joined with ", " after
            // each passes through SubtitlePartTransform, so this summary always has three parts.
            10 -> listOf(
                R.string.preference_theme,
                R.string.preference_theme_reset_homescreen,
                R.string.settings_application_preferences_subtitle,
            ).map { context.getString(it) }.joinToString(", ", transform = SubtitlePartTransform.INSTANCE)
            else -> (target as DeviceSchedule).run {
                // Disabled features become null and are dropped by filterNotNull. With only the
                // sleep timer on, the summary is just its title. With both on, the two titles are
                // joined by the default ", " separator. With both off, the summary is an empty
                // string.
                arrayOf(
                    if (isSleepTimerEnabled()) context.getString(R.string.settings_schedule_sleep_timer_title) else null,
                    if (isAlarmEnabled()) context.getString(R.string.settings_schedule_alarm_title) else null,
                ).filterNotNull().joinToString()
            }
        }
    }

    /**
     * Creates the intent opening the firmware troubleshooting screen.
     */
    fun createIntent(context: Context): Pair<Intent, Any?> {
        // Case 4 builds the intent from the BleOnboardingFragment's own F0() context and ignores
        // the context argument, while the else branch, case 13, uses the passed context. Both set
        // the same boolean extra, and the whole when result is paired with null as the second
        // component.
        return when (caseId) {
            4 -> (target as BleOnboardingFragment).run {
                val requiredContext = F0()
                val model =
                    getViewModel().speakerProvider.selectedDevice.value?.model?.model
                // A missing selected device, model or nested model makes the chain null, so isLt
                // is false and the extra is put as false. The extra is true only for an exact
                // LSX2LT match.
                val isLt = model == SpeakerModel.LSX2LT
                Intent(requiredContext, FirmwareTroubleshootingActivity::class.java)
                    .putExtra("extra_is_lt_model", isLt)
            }
            else -> (target as FirmwareUpdateFragment).run {
                val model =
                    getViewModel().speakerProvider.selectedDevice.value?.model?.model
                val isLt = model == SpeakerModel.LSX2LT
                Intent(context, FirmwareTroubleshootingActivity::class.java)
                    .putExtra("extra_is_lt_model", isLt)
            }
        } to null
    }

    override fun invoke(
        p1: Any?,
    ): Any? {
        // Dispatches on caseId. Casts of p1 and target throw ClassCastException when a case
        // receives an argument of another type. Cases with no meaningful result return Unit, and
        // case 2 may return null.
        return when (caseId) {
            0 -> {
                val menuItem = p1 as ContextMenuItem
                // Requires the ContextStartFragment's E to already be a ContextMenuDialogFragment;
                // otherwise the cast throws before anything is launched.
                val dialog = (target as ContextStartFragment).E as ContextMenuDialogFragment
                // The resolver coroutine is launched in the scope that ResultKt.lifecycleScope
                // returns for dialog.d0(). invoke returns Unit without waiting for it to finish.
                ResultKt.lifecycleScope(dialog.d0()).launch(block = ContextItemResolver(menuItem, dialog, null))
                Unit
            }
            // Cases 1 and 3 share isAllowedFor, which branches on caseId again to find the
            // fragment.
            1 -> isAllowedFor(p1 as ApiRoles)
            2 -> {
                val roles = p1 as ApiRoles
                // A roles object without an id ends the lookup with null at once.
                val key = roles.id ?: return null
                (target as LoginPageInterpreter).run {
                    // Only Airable ids are matched, and every other id kind falls through to null.
                    // Entries are scanned in iteration order, and the first key equal to serviceId
                    // wins, returned from invoke through the non-local return. Example: with
                    // serviceId "x" and entries "a" and "x", the value stored under "x" is
                    // returned.
                    if (key is ApiId.Airable) {
                        servicesByName.entries.forEach { (k, v) ->
                            if (key.serviceId == k) {
                                return v
                            }
                        }
                    }
                }
                null
            }
            3 -> isAllowedFor(p1 as ApiRoles)
            // Cases 4 and 13 both produce a pair of a troubleshooting intent and null through
            // createIntent.
            4 -> createIntent(p1 as Context)
            5 -> {
                val option = p1 as SpeakerOption
                // Without an onboarding host the whole case is skipped and Unit is returned. A
                // host of any type other than UserOnboardingMainFragment throws on the cast below.
                val onboardingHost = (target as UserOnboardingFragment).getOnboardingHost()
                if (onboardingHost != null) {
                    val host = onboardingHost as UserOnboardingMainFragment
                    val state = host.viewModel.value
                    val logger = nn.d_2.a
                    logger.a("onSpeakerSelected onboarding: $option")
                    // Ordinals of the speaker option status
                    when (option.status.ordinal) {
                        // Ordinal 2, and any ordinal above 5, matches no branch, so for those
                        // statuses the selection is only logged.
                        0 -> host.navigateAfterOnboarding()
                        // Ordinals 1 and 5 hand the work to coroutines launched on the scope that
                        // ac.b0_2.B0 returns for the view model state. invoke does not wait for
                        // them.
                        1 -> ac.b0_2.B0(state).launch(
                            block = SpeakerOnboardingFlowCoroutine(state, option, host, null)
                        )
                        // Decision order for a speaker that is not onboarded. Forced BLE mode
                        // always goes to Bluetooth onboarding. Otherwise, a Chromecast speaker
                        // goes to the Chromecast intent when the device is online and there is a
                        // current user who is not verified, and to the timer fragment in every
                        // other case. A speaker without Chromecast goes to Bluetooth onboarding
                        // only when BLE onboarding is enabled; otherwise nothing is opened.
                        3 -> {
                            val speaker = option.nonOnboardedSpeaker
                            // A missing nonOnboardedSpeaker is only logged, together with the
                            // option and the current Wi-Fi SSID, and no navigation happens.
                            if (speaker == null) {
                                val ssid = state.wifiMonitor.wifiState.value.ssid
                                logger.l("Wrong state for UNKNOWN_NON_ONBOARDED. No nonOnboardedSpeaker... $option $ssid")
                            } else {
                                val isAppInForcedBLEMode =
                                    AppHelpers.getBleOnboardingMode() == BleOnboardingMode.FORCED
                                val isBluetoothOnboardingActive =
                                    AppHelpers.isBleOnboardingEnabled(AppHelpers.getBleOnboardingMode())
                                if (!isAppInForcedBLEMode) {
                                    val hasChromecast = speaker.hasChromecast
                                    if (hasChromecast || !isBluetoothOnboardingActive) {
                                        if (hasChromecast) {
                                            // When offline, the user check is skipped and the
                                            // timer fragment is started directly.
                                            if (state.connectivity.isConnected()) {
                                                val user = state.sessionManager.getCurrentUser()
                                                // A null current user does not count as unverified,
                                                // so it also leads to the timer fragment.
                                                if (user != null && !user.isVerified()) {
                                                    host.launchActivity(ChromecastIntentFactory.OUTSIDE_NETWORK)
                                                    return Unit
                                                }
                                            }
                                            host.startTimerFragment(ManualSpeakerIntentFactory(speaker, 1))
                                        }
                                        // These returns leave invoke directly, which is what keeps
                                        // Chromecast speakers and speakers without BLE onboarding
                                        // away from the Bluetooth onboarding call below.
                                        return Unit
                                    }
                                }
                                host.showBluetoothOnboarding(speaker)
                            }
                        }
                        // Follows the same decision path as ordinal 3. It differs only in passing
                        // ChromecastIntentFactory.IN_NETWORK and passing 0 instead of 1 to
                        // ManualSpeakerIntentFactory.
                        4 -> {
                            val speaker = option.nonOnboardedSpeaker
                            if (speaker == null) {
                                val ssid = state.wifiMonitor.wifiState.value.ssid
                                logger.l("Wrong state for UNKNOWN_NON_ONBOARDED_IN_NETWORK. No nonOnboardedSpeaker... $option $ssid")
                            } else {
                                val isAppInForcedBLEMode =
                                    AppHelpers.getBleOnboardingMode() == BleOnboardingMode.FORCED
                                val isBluetoothOnboardingActive =
                                    AppHelpers.isBleOnboardingEnabled(AppHelpers.getBleOnboardingMode())
                                if (!isAppInForcedBLEMode) {
                                    val hasChromecast = speaker.hasChromecast
                                    if (hasChromecast || !isBluetoothOnboardingActive) {
                                        if (hasChromecast) {
                                            if (state.connectivity.isConnected()) {
                                                val user = state.sessionManager.getCurrentUser()
                                                if (user != null && !user.isVerified()) {
                                                    host.launchActivity(ChromecastIntentFactory.IN_NETWORK)
                                                    return Unit
                                                }
                                            }
                                            host.startTimerFragment(ManualSpeakerIntentFactory(speaker, 0))
                                        }
                                        return Unit
                                    }
                                }
                                host.showBluetoothOnboarding(speaker)
                            }
                        }
                        5 -> ac.b0_2.B0(state).launch(
                            block = SpeakerListCoroutine(state, option, host, null)
                        )
                    }
                }
                Unit
            }
            6 -> {
                val user = p1 as UserShortDetails
                (target as ToggleButtonsBinding).run {
                    // The root is made visible on every update, so a hidden header appears as soon
                    // as a user's details arrive.
                    root.visibility = View.VISIBLE
                    val imgUrl = user.profileImageUrl
                    // Exactly one of the two avatar views ends up visible: the loaded image when a
                    // URL exists, or the default image when it is null. For a null URL, loadImage
                    // is not called.
                    if (imgUrl != null) {
                        ViewExtensions.loadImage(profileAvatar, imgUrl)
                    }
                    profileAvatar.visibility = if (imgUrl != null) View.VISIBLE else View.GONE
                    profileAvatarDefault.visibility = if (imgUrl == null) View.VISIBLE else View.GONE
                    profileName.text = user.fullName
                }
                Unit
            }
            7 -> {
                val slider = p1 as Slider
                (target as PreferencesItemWithSlider).run {
                    // Runs when the slider is released. The float value is truncated by toInt, so
                    // 7.9 becomes 7. That value is passed through refiner, whose result must be a
                    // Number, and its Int value is written with unit.update.
                    nn.d_2.a.a("onStopTrackingTouch $unit")
                    val value = (refiner.invoke(slider.value.toInt()) as Number).toInt()
                    unit.update(value)
                }
                Unit
            }
            // Cases 8 to 11 each build a settings summary through buildSummary, which branches on
            // caseId again to pick the target type.
            8 -> buildSummary(p1 as Context)
            9 -> buildSummary(p1 as Context)
            10 -> buildSummary(p1 as Context)
            11 -> buildSummary(p1 as Context)
            12 -> {
                (target as HardwareVolumeSettingItem).run {
                    // The Boolean argument is forwarded unchanged to volumeHandler; a non-Boolean
                    // p1 throws on the cast.
                    volumeHandler.invoke(p1 as Boolean)
                }
                Unit
            }
            13 -> createIntent(p1 as Context)
            14 -> {
                val view = p1 as TextView
                val bitrate = target as KefStreamBitrate
                // The when is an expression over the four KefStreamBitrate values, so it must stay
                // exhaustive. A new enum value needs its own string mapping here before this
                // compiles.
                view.setText(
                    when (bitrate) {
                        KefStreamBitrate.low -> R.string.streaming_quality_low
                        KefStreamBitrate.normal -> R.string.streaming_quality_normal
                        KefStreamBitrate.high -> R.string.streaming_quality_high
                        KefStreamBitrate.unlimited -> R.string.streaming_quality_unlimited
                    }
                )
                Unit
            }
            15 -> {
                val speedTestWithLogs = p1 as SpeedTestWithLogs
                val activity = (target as TestHistoryFragment).E
                // If E is not a DialogHost, the history entry is ignored and nothing opens.
                if (activity is DialogHost) {
                    val fragment = ConnectionTestFragment()
                    // The selected speed test is passed to the new fragment through J0 as a
                    // parcelable under the key "HISTORY_VIEW". The fragment is then opened with
                    // the tag "SpeedTestFragment".
                    fragment.J0(Bundle().apply { putParcelable("HISTORY_VIEW", speedTestWithLogs) })
                    activity.openFragment(fragment, "SpeedTestFragment")
                }
                Unit
            }
            16 -> {
                val dayOfWeek = p1 as DayOfWeek
                val days = (target as AlarmRecurrenceFragment).viewModel.value.days
                // A new list is assigned instead of changing items in place. Only the day equal to
                // dayOfWeek flips isSelected, so a selected Monday becomes unselected while the
                // other days keep their state. A dayOfWeek absent from the list leaves every day
                // unchanged.
                days.value = days.value.map { day ->
                    if (day.dayOfWeek == dayOfWeek) day.copy(isSelected = !day.isSelected) else day
                }
                Unit
            }
            // The SupportItemType target and the LoginMethod argument go to
            // AppHelpers.isWayOfType, and its result is returned as is.
            17 -> AppHelpers.isWayOfType(
                target as SupportItemType,
                p1 as LoginMethod
            )
            18 -> {
                val value = p1 as String
                (target as DeleteReasonViewModel).run {
                    // Input longer than 4000 characters is dropped rather than trimmed. A
                    // 4001-character text leaves otherReason at its previous value, while exactly
                    // 4000 characters is accepted.
                    if (value.length <= 4000) {
                        otherReason.value = value
                    }
                }
                Unit
            }
            19 -> {
                val builder = p1 as o4.a0_2
                val navController = target as o4.c0_2
                // Builds the troubleshooting navigation graph. Two top-level destinations, root
                // and unsupportedModel, are registered first; then three nested graphs are each
                // filled and added with builder.b. The NavigationComposable indexes run on without
                // gaps: 0 to 6 in the first graph, 7 to 15 in the second and 16 to 24 in the
                // third. Each index stays paired with the route string it is registered under.
                ac.b0_2.b0(builder, "root", s0.c_2(1303926297, ScreenContentLambda(navController, 1), true))
                ac.b0_2.b0(builder, "unsupportedModel", s0.c_2(503118608, ScreenContentLambda(navController, 2), true))
                // All three nested graphs are created with the same builder.g value.
                val provider = builder.g
                // The first string passed here reappears as the first destination registered in
                // this graph. The same holds for the LS60 and LSXII graphs below.
                val ls50Graph = o4.a0_2(provider, "ls50root", "troubleshootModel4025")
                ac.b0_2.b0(ls50Graph, "ls50root", s0.c_2(1706240127, NavigationComposable(navController, 0), true))
                ac.b0_2.b0(ls50Graph, "openAlternatingWhiteAndAmber", s0.c_2(-16312138, NavigationComposable(navController, 1), true))
                ac.b0_2.b0(ls50Graph, "openSolidWhite", s0.c_2(-1284982217, NavigationComposable(navController, 2), true))
                ac.b0_2.b0(ls50Graph, "openPulsingWhite", s0.c_2(1741315000, NavigationComposable(navController, 3), true))
                ac.b0_2.b0(ls50Graph, "openFlashingAmber", s0.c_2(472644921, NavigationComposable(navController, 4), true))
                ac.b0_2.b0(ls50Graph, "openFactoryReset", s0.c_2(-796025158, NavigationComposable(navController, 5), true))
                ac.b0_2.b0(ls50Graph, "openOff", s0.c_2(-2064695237, NavigationComposable(navController, 6), true))
                // The nested graph is handed to the parent only after all of its destinations are
                // registered, so everything above is part of it when builder.b receives it.
                builder.b(ls50Graph)
                val ls60Graph = o4.a0_2(provider, "LS60root", "troubleshootModel4017")
                ac.b0_2.b0(ls60Graph, "LS60root", s0.c_2(-2112835313, NavigationComposable(navController, 7), true))
                ac.b0_2.b0(ls60Graph, "LS60openAlternatingWhiteAndAmber", s0.c_2(1156734456, NavigationComposable(navController, 8), true))
                ac.b0_2.b0(ls60Graph, "LS60openSolidWhite", s0.c_2(1392904279, NavigationComposable(navController, 9), true))
                ac.b0_2.b0(ls60Graph, "LS60openPulsingWhite", s0.c_2(1629074102, NavigationComposable(navController, 10), true))
                ac.b0_2.b0(ls60Graph, "LS60openSolidAmber", s0.c_2(1865243925, NavigationComposable(navController, 11), true))
                ac.b0_2.b0(ls60Graph, "LS60openPulsingAmber", s0.c_2(2101413748, NavigationComposable(navController, 12), true))
                ac.b0_2.b0(ls60Graph, "LS60openFlashingAmber", s0.c_2(-1957383725, NavigationComposable(navController, 13), true))
                ac.b0_2.b0(ls60Graph, "Ls60FactoryReset", s0.c_2(-1721213902, NavigationComposable(navController, 14), true))
                ac.b0_2.b0(ls60Graph, "Ls60openOff", s0.c_2(-1485044079, NavigationComposable(navController, 15), true))
                builder.b(ls60Graph)
                val lsxiiGraph = o4.a0_2(provider, "LSXIIroot", "troubleshootModel4041")
                ac.b0_2.b0(lsxiiGraph, "LSXIIroot", s0.c_2(-1005471836, NavigationComposable(navController, 16), true))
                ac.b0_2.b0(lsxiiGraph, "LSXIIopenAlternatingWhiteAndAmber", s0.c_2(1566943195, NavigationComposable(navController, 17), true))
                ac.b0_2.b0(lsxiiGraph, "LSXIIopenSolidWhite", s0.c_2(298273116, NavigationComposable(navController, 18), true))
                ac.b0_2.b0(lsxiiGraph, "LSXIIopenPulsingWhite", s0.c_2(-970396963, NavigationComposable(navController, 19), true))
                ac.b0_2.b0(lsxiiGraph, "LSXIIopenSolidAmber", s0.c_2(2055900254, NavigationComposable(navController, 20), true))
                ac.b0_2.b0(lsxiiGraph, "LSXIIopenPulsingAmber", s0.c_2(787230175, NavigationComposable(navController, 21), true))
                ac.b0_2.b0(lsxiiGraph, "LSXIIopenFlashingAmber", s0.c_2(-481439904, NavigationComposable(navController, 22), true))
                ac.b0_2.b0(lsxiiGraph, "LsxiiFactoryReset", s0.c_2(-1750109983, NavigationComposable(navController, 23), true))
                ac.b0_2.b0(lsxiiGraph, "LsxiiopenOff", s0.c_2(1276187234, NavigationComposable(navController, 24), true))
                builder.b(lsxiiGraph)
                Unit
            }
            20 -> {
                // Handles session tracking events by type. Each branch updates sessionsFlow and,
                // where a user logs in or out, activeUserFlow and the user's scope. Records in
                // state UNKNOWN map to uriFilter and INACTIVE to inputFilter. ACTIVE records
                // become ActiveSession only when a user loads; otherwise they are untracked with
                // LOGOUT and map to uriFilter.
                val provider = p1 as SessionProvider
                val manager = target as SessionManager
                val inputFilter = SettingsUriFilters.inputFilter
                val uriFilter = SettingsUriFilters.uriFilter
                // Initial load. If more than one record is active, each record that z1 yields from
                // the active ones is logged and untracked. The list is then rebuilt from all
                // non-active records in their original order, followed by kept. With a single
                // active record, nothing is untracked.
                if (provider is UserSessionTrackerInitialized) {
                    var records = provider.sessionRecords
                    val activeCount = records.count { manager.isActiveRecord(it) }
                    if (activeCount > 1) {
                        val redundant = records.filter { manager.isActiveRecord(it) }
                        for (record in yj.t_2.z1(redundant)) {
                            val sessionId = record.id
                            nn.d_2.a.c("Redundant active session with ID = '%s' detected, untracking..", sessionId)
                            provider.getSessionTracker().untrack(sessionId)
                        }
                        val kept = yj.t_2.f2(redundant, 1)
                        records = records.filter { !manager.isActiveRecord(it) } + kept
                    }
                    val sessions = records.map { sessionRecord ->
                        val sessionId = sessionRecord.id
                        val state = when (sessionRecord.state) {
                            SessionState.UNKNOWN -> uriFilter
                            SessionState.ACTIVE -> {
                                // Loading the user cannot throw out of this branch: any Throwable
                                // becomes Err and is logged before unwrapping.
                                val result = try {
                                    Ok(ViewExtensions.loadKefUser(manager.analytics))
                                } catch (e: Throwable) {
                                    Err(e)
                                }
                                if (result is Err) {
                                    nn.d_2.a.n(result.a as Throwable, "Failed to get kefUser")
                                }
                                // A null user untracks the session with LOGOUT and shows it as
                                // uriFilter. A loaded user becomes the active user, triggers
                                // onUserLoggedIn and gets its own scope from createUserScope.
                                val kefUser = ResultUnwrapper.unwrap(result) as KefUser?
                                if (kefUser != null) {
                                    manager.activeUserFlow.value = kefUser
                                    manager.onUserLoggedIn(kefUser)
                                    ActiveSession(kefUser, manager.createUserScope(kefUser))
                                } else {
                                    manager.sessionTracker.untrack(sessionId, UntrackReason.LOGOUT)
                                    uriFilter
                                }
                            }
                            SessionState.INACTIVE -> inputFilter
                        }
                        UserSession(sessionId, state)
                    }
                    // An empty record list leaves sessionsFlow unchanged rather than clearing it.
                    if (sessions.isNotEmpty()) {
                        manager.sessionsFlow.value = sessions
                    }
                } else if (provider is UserSessionTrackingStarted) {
                    // Handles a newly tracked record. UNKNOWN and INACTIVE clear activeUserFlow
                    // only if it holds the user whose uuid matches this record. ACTIVE loads the
                    // user the same way as the initial branch.
                    val sessionRecord = provider.sessionRecord
                    val uuid = sessionRecord.id
                    val newState = when (sessionRecord.state) {
                        SessionState.UNKNOWN -> {
                            if (manager.activeUserFlow.value?.getUserUuid() == uuid) {
                                manager.activeUserFlow.value = null
                            }
                            uriFilter
                        }
                        SessionState.ACTIVE -> {
                            val result = try {
                                Ok(ViewExtensions.loadKefUser(manager.analytics))
                            } catch (e: Throwable) {
                                Err(e)
                            }
                            if (result is Err) {
                                nn.d_2.a.n(result.a as Throwable, "Failed to get kefUser")
                            }
                            val kefUser = ResultUnwrapper.unwrap(result) as KefUser?
                            if (kefUser == null) {
                                manager.sessionTracker.untrack(uuid, UntrackReason.LOGOUT)
                                uriFilter
                            } else {
                                manager.activeUserFlow.value = kefUser
                                manager.onUserLoggedIn(kefUser)
                                ActiveSession(kefUser, manager.createUserScope(kefUser))
                            }
                        }
                        SessionState.INACTIVE -> {
                            if (manager.activeUserFlow.value?.getUserUuid() == uuid) {
                                manager.activeUserFlow.value = null
                            }
                            inputFilter
                        }
                    }
                    val userSession = UserSession(uuid, newState)
                    val f = manager.sessionsFlow
                    // The new session is appended without checking whether sessionsFlow already
                    // holds one with the same id.
                    f.value = f.value + userSession
                } else if (provider is SessionStateChanged) {
                    val sessionRecord = provider.sessionRecord
                    val uuid = sessionRecord.id
                    val sessionState = sessionRecord.state
                    // Events for ids not present in sessionsFlow are ignored.
                    val session = manager.sessionsFlow.value.firstOrNull { it.id == uuid }
                    if (session != null) {
                        val f = manager.sessionsFlow
                        val sessionId = session.id
                        // The updated session is rebuilt and appended after the other sessions, so
                        // a changed session moves to the end of the list.
                        val otherSessions = f.value.filter { it.id != sessionId }
                        val previousState = session.state
                        val f1 = manager.activeUserFlow
                        val prefs = manager.analytics
                        val newState = when (sessionState) {
                            SessionState.UNKNOWN -> {
                                if (previousState is ActiveSession) {
                                    // Leaving ACTIVE closes the scope created for that user, keyed
                                    // by the session id.
                                    manager.closeScope(sessionId, previousState.koinScope)
                                }
                                // Only when this session belongs to the current active user are
                                // all active users logged out and activeUserFlow cleared. Other
                                // sessions that become UNKNOWN change only their own entry.
                                if (f1.value?.getUserUuid() == uuid) {
                                    // Forget the stored id of the signed-out user
                                    prefs.store.putString("firebaseUserKefId-$uuid", null)
                                    manager.logoutAllActiveUsers()
                                    f1.value = null
                                }
                                uriFilter
                            }
                            SessionState.ACTIVE -> {
                                // A transition from ActiveSession to ACTIVE throws
                                // IllegalStateException, so an already active session is never
                                // given a second scope.
                                check(previousState !is ActiveSession) {
                                    "changing state from Active to Active is not expected"
                                }
                                // Unlike the two earlier branches, a failed load here is not
                                // logged; the result is only unwrapped.
                                val result = try {
                                    Ok(ViewExtensions.loadKefUser(prefs))
                                } catch (e: Throwable) {
                                    Err(e)
                                }
                                val kefUser = ResultUnwrapper.unwrap(result) as KefUser?
                                if (kefUser != null) {
                                    f1.value = kefUser
                                    manager.onUserLoggedIn(kefUser)
                                    ActiveSession(kefUser, manager.createUserScope(kefUser))
                                } else {
                                    manager.sessionTracker.untrack(uuid, UntrackReason.LOGOUT)
                                    uriFilter
                                }
                            }
                            SessionState.INACTIVE -> {
                                if (previousState is ActiveSession) {
                                    manager.closeScope(sessionId, previousState.koinScope)
                                }
                                // INACTIVE mirrors UNKNOWN, except that the stored
                                // firebaseUserKefId entry is kept.
                                if (f1.value?.getUserUuid() == uuid) {
                                    manager.logoutAllActiveUsers()
                                    f1.value = null
                                }
                                inputFilter
                            }
                        }
                        f.value = otherSessions + UserSession(sessionId, newState)
                    }
                } else if (provider is UserSessionTrackingStopped) {
                    // A stopped session is handled only if it is present. Its stored
                    // firebaseUserKefId entry is cleared, its scope is closed when it was active,
                    // and its entry is filtered out. activeUserFlow is left unchanged here.
                    val session = manager.sessionsFlow.value.firstOrNull { it.id == provider.sessionRecord.id }
                    if (session != null) {
                        val uuid = session.id
                        manager.analytics.store.putString("firebaseUserKefId-$uuid", null)
                        val state = session.state
                        if (state is ActiveSession) {
                            manager.closeScope(uuid, state.koinScope)
                        }
                        val f = manager.sessionsFlow
                        f.value = f.value.filter { it.id != uuid }
                    }
                }
                Unit
            }
            21 -> {
                // On the first call owner is null, so the safe calls skip removal. Removing before
                // adding keeps the delegate registered with one lifecycle at a time. owner is set
                // last, so it always names the lifecycle the delegate is registered with.
                val newLifecycleOwner = p1 as LifecycleOwner
                val delegate = target as LifecycleValueDelegate
                // Move the observer from the previous owner to the new one
                delegate.owner?.lifecycle?.removeObserver(delegate)
                newLifecycleOwner.lifecycle.addObserver(delegate)
                delegate.owner = newLifecycleOwner
                Unit
            }
            22 -> {
                val view = p1 as View
                (target as NonInterceptingMotionLayout).run {
                    // A child view counts only when its id is not in touchPassthroughIds and it is
                    // VISIBLE; INVISIBLE and GONE views both return false.
                    !touchPassthroughIds.contains(view.id) && view.visibility == View.VISIBLE
                }
            }
            // Formats one collection element. When the element is the collection itself, it prints
            // "(this Collection)", so a self-containing collection does not recurse into its own
            // toString.
            23 -> if (p1 === target) "(this Collection)" else p1.toString()
            24 -> {
                val entry = p1 as Map.Entry<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // Key and value are each checked by identity against the map. A map stored as its
                // own value therefore prints as key=(this Map) instead of recursing.
                builder.append(if (key === target) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                builder.append(if (value !== target) value.toString() else "(this Map)").toString()
            }
            // The Number argument is truncated to Int before j is called, so 2.7 becomes 2.
            25 -> (target as sk.f_2).j((p1 as Number).toInt())
            // substring with an IntRange includes both ends, so "hello" with 1..3 gives "ell". A
            // range outside the text throws IndexOutOfBoundsException.
            26 -> (target as CharSequence).substring(p1 as IntRange)
            // c() is called only for its effect; its result is discarded and Unit is returned,
            // while the argument is ignored.
            27 -> {
                (target as dl.i_2).c()
                Unit
            }
            // Cancels the captured CancellationTokenSource, which cancels the token it hands out.
            // The argument is ignored.
            28 -> {
                (target as CancellationTokenSource).cancel()
                Unit
            }
            else -> {
                // Every caseId not listed above lands here. The argument is truncated to an Int
                // index used for both f and g. The result is the f element, a colon and a space,
                // then the g element's a(). An index outside either one throws.
                val index = (p1 as Number).toInt()
                (target as gl.g_2).run {
                    f[index] + ": " + g[index].a()
                }
            }
        }
    }
}

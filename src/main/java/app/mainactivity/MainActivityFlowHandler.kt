/*
 * Reacts to values from one of several main-activity flows, and the id given at construction
 * decides how each emitted value is read: as a notification list, a firmware flag, a privacy
 * trigger, a signed-in account or an alarm list. emit casts the value to the type that id expects.
 * It then either shows a dialog directly or hands lists to showPendingDialogs, which switches on
 * the same id again. An instance must therefore be collected from the flow that matches its id.
 * All UI work goes through the activity's supportFragmentManager.
 */
package app.mainactivity

import alarm.AlarmRingingFragment
import app.alarms.AlarmState
import app.auth.SessionManager
import app.eq.profile.ContentFragmentFactory
import app.firmware2.FirmwareUpdateDialog
import app.firmware2.ForcedFirmwareUpdateDialog
import app.login.CustomTabsHelper
import app.login.LoginAction
import app.notifications2.SpeakerNotification
import app.onboarding4.UserOnboardingMainFragment
import app.privacy.PrivacyPolicyUpdateFragment
import app.profile.Account2
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.connect.sleeptimer.model.KefAlarm
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the main activity's flows.
 *
 * @param id Operation discriminator:
 *   - 0: speaker notifications
 *   - 1: firmware update info (forced or regular)
 *   - 2: privacy policy update
 *   - 3: signed-in account
 *   - otherwise: alarm list
 */
class MainActivityFlowHandler(
    val activity: MainWithPlayerActivity,
    val id: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(handler: Any?) {
        when (this.id) {
            0 -> {
                val notifications = handler as List<*>
                return this.showPendingDialogs(notifications)
            }
            1 -> {
                // true picks the forced update dialog and false picks the regular one.
                val isShow = handler as Boolean
                if (isShow) {
                    ForcedFirmwareUpdateDialog.show(
                        this.activity.supportFragmentManager
                    )
                } else {
                    FirmwareUpdateDialog.show(
                        this.activity.supportFragmentManager
                    )
                }
            }
            2 -> {
                // The emitted value is not read here, so every emission shows the privacy dialog.
                PrivacyPolicyUpdateFragment.show(
                    this.activity.supportFragmentManager
                )
            }
            3 -> {
                val account = handler as Account2?
                if (account == null) {
                    // A null account means the user is signed out. After logging, the logout page
                    // is opened, and the activity is restarted only if that page could not be
                    // opened.
                    val logger = nn.d_2.a
                    val userLoggedOut1 = "User is logged out."
                    logger.l(userLoggedOut1)
                    logger.l("Restart Main activity")

                    val url = CustomTabsHelper.buildUrl(LoginAction.LOGOUT)
                    val opened = CustomTabsHelper.openUrl(this.activity, url)
                    // When openUrl reports failure, a fresh main-screen intent is started with the
                    // flags below and this activity finishes, so the restarted screen replaces it.
                    if (!opened) {
                        val restartIntent = ContentFragmentFactory.createIntent(
                            this.activity
                        )
                        restartIntent.setFlags(268468224)
                        val finishIntent = this.activity
                        finishIntent.startActivity(restartIntent)
                        this.activity.finish()
                    }
                } else {
                    val activity = this.activity
                    // Onboarding is stored per user in the ONBOARDED preferences file under
                    // ONBOARDED_ plus the user id, read with a default of false. For userId 42 the
                    // key is ONBOARDED_42.
                    val sharedPrefs = activity.getSharedPreferences("ONBOARDED", 0)

                    val isOnboarded = sharedPrefs.getBoolean(
                        "ONBOARDED_" + account.userId,
                        false
                    )
                    if (!isOnboarded) {
                        // Reached only for users not yet marked as onboarded. The speaker list
                        // comes from the current session state, which must hold a SessionManager.
                        val userSpeakers = (this.activity.sessionState.value as SessionManager)
                            .currentState?.speakerList?.value as List<*>?

                        if (userSpeakers == null || userSpeakers.isEmpty()) {
                            // A null or empty speaker list means onboarding still applies, so the
                            // onboarding screen is shown and the flag stays false. The check then
                            // runs again on the next account emission.
                            UserOnboardingMainFragment.show(
                                this.activity.supportFragmentManager
                            )
                        } else {
                            // A user who already has speakers is marked as onboarded without
                            // seeing the screen. commit writes synchronously, so later emissions
                            // for the same user skip this block.
                            sharedPrefs.edit().putBoolean(
                                "ONBOARDED_" + account.userId,
                                true
                            ).commit()
                        }
                    }
                }
            }
            else -> {
                // Every id other than 0 to 3 treats the value as an alarm list, and
                // showPendingDialogs takes its alarm branch for these ids.
                val notifications = handler as List<*>
                return this.showPendingDialogs(notifications)
            }
        }
    }

    /**
     * Called from emit with notifications for id 0 and with alarms for other ids, so its when on
     * id has to stay in step with the one in emit.
     */
    fun showPendingDialogs(handler: List<*>) {
        when (this.id) {
            0 -> {
                val notifications = handler
                // An empty list closes any notification dialog still shown.
                if (notifications.isEmpty()) {
                    val existingDialog = this.activity.findNotificationFragment()
                    if (existingDialog != null) {
                        existingDialog.dismiss()
                    }
                } else {
                    val existingDialog2 = this.activity.findNotificationFragment()
                    if (existingDialog2 != null) {
                        // The shown dialog is kept as long as its notification is anywhere in the
                        // new list, not only at its head.
                        val alreadyShowing = notifications.any { speakerNotification ->
                            (speakerNotification as SpeakerNotification) == existingDialog2.notification
                        }
                        if (alreadyShowing) {
                            val logger = nn.d_2.a
                            val message = "Already showing dialog for notification"
                            logger.f(message)
                        } else {
                            // Otherwise the old dialog is dismissed first, and the first
                            // notification in the list is shown in its place.
                            existingDialog2.dismiss()
                            val firstNotification = notifications.firstOrNull() as SpeakerNotification?
                            if (firstNotification != null) {
                                this.activity.showNotification(firstNotification)
                            } else {
                                // The list is non-empty here, so this log is reached only when its
                                // first element is null.
                                val logger2 = nn.d_2.a
                                val message2 = "There should be at least one notification in the list %s"
                                logger2.l(message2, notifications)
                            }
                        }
                    } else {
                        // No dialog is showing, so the list's first notification opens one.
                        val firstNotification = notifications.firstOrNull() as SpeakerNotification?
                        if (firstNotification != null) {
                            this.activity.showNotification(firstNotification)
                        } else {
                            val logger3 = nn.d_2.a
                            val message3 = "There should be at least one notification in the list %s"
                            logger3.l(message3, notifications)
                        }
                    }
                }
            }
            else -> {
                val alarms = handler
                // Only a ringing alarm triggers action. A list with no ringing alarm leaves any
                // shown ringing screen in place.
                val ringingAlarm = alarms.any { alarm2 ->
                    val alarm = alarm2 as KefAlarm
                    alarm.state == AlarmState.ringing
                }
                if (ringingAlarm) {
                    val management = this.activity.supportFragmentManager
                    // Pending transactions run first so that a ringing fragment that was just
                    // committed is found by the tag lookup below and is not shown a second time.
                    management.executePendingTransactions()
                    val tag = "AlarmRingingFullscreenFragment"
                    val existing = management.findFragmentByTag(tag)
                    // At most one ringing screen exists under this tag at a time.
                    if (existing == null) {
                        val fragment = AlarmRingingFragment()
                        fragment.show(management, tag)
                    }
                }
            }
        }
    }
}

/*
 * Runs one of many small actions chosen by the integer type given at construction, each casting t
 * to the one class that action needs. invoke sends fifteen types to runAction, whose side effects
 * make invoke return Unit, and sends types 2 and 5 to produceResult. It handles the rest inline,
 * mostly by reading keys from f. Any unlisted type reaches the final branch and is treated as an
 * AlarmRecurrenceFragment. Every branch casts t, so pairing a type with the wrong kind of t throws
 * ClassCastException when invoked.
 */
package app.login

import adapters.ItemsAdapter
import advanced.AdvancedPreferencesFragment
import app.alarm.sleeptimer.AlarmRecurrenceFragment
import alarms.AlarmRecurrenceRequest
import android.os.Build
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import background.BackgroundController
import background.BackgroundJob
import browse.BrowseItemFragment
import browse.BrowseViewModel
import browser.BrowserFragment
import candidates.CandidateSpeaker
import chromecast.OnboardingLambda
import com.google.firebase.auth.FirebaseAuth
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.BrowserBaseFragment
import com.dravovex.connect.onboarding.ChromecastOnboardingActivity
import com.dravovex.connect.player.playqueue.LongRunningPlayQueueRequestFragment
import com.dravovex.connect.player.workers.AddSongToQueueWorker
import com.dravovex.connect.remotestorage.RemoteStorageCallback
import com.dravovex.connect.widget.RemoteInputSourceView
import com.dravovex.streamunlimitedapi.model.ApiRoles
import controls.ControlsFragment
import databinding.PageBinding
import details.DetailsFragment
import devicecallbacks.DevicesCallback
import devices.DevicesFragment
import extensions.checkPrerequisites
import firebase.FirebaseProvider
import firmware.FirmwarePreferencesFragment
import notificationdata.NotificationData
import notifications.NotificationFragment
import pairing.PairingCandidateFragment
import pairing.PairingChildFragment
import pairing.PairingViewModel
import pairingactions.PairingLambda
import preferences.PreferencesFragment
import register.RegisterFragment
import app.flow.RemoteControlFragment
import screens.ScreenFragment
import screens.ScreenLambda
import settings.SettingsDialogFragment
import settings.SettingsDialogRequest
import settings.SettingsHostFragment
import settings.SettingsItem
import settings.SettingsNavigator
import setup.SpeakerSetupFragment
import shared.SharedLambda
import sources.InputSource
import speakers.SpeakerInfo
import utils.SpeakerArgs
import webform.BrowserFormDescription
import webform.RegisterAction
import weblogin.BrowserFormFragment
import weblogin.BrowserLoginFragment

/**
 * Shared action whose behaviour is selected by [type]; [t] is the object the action works on.
 */
class ScreenActionLambda(
    private val t: Any,
    private val type: Int,
) : kotlin.jvm.functions.Function0<Any?> {

    override fun invoke(): Any? {
        return when (type) {
            // These fifteen types only act. runAction returns Unit, which becomes the result. Type
            // 28 has no branch of its own in runAction and runs its final branch.
            0, 1, 7, 8, 10, 11, 16, 18, 21, 22, 23, 25, 26, 27, 28 -> runAction()
            // Types 2 and 5 both go through produceResult, which switches on type again, and type
            // 5 lands in its second branch.
            2 -> produceResult()
            // Types 3 and 19 build a view model the same way, from G0() and a lambda result cast
            // to androidx.lifecycle.b2_2. A result of any other type throws on that cast.
            3 -> (t as BrowseItemFragment).G0().let {
                u7.g_2.D0(
                    BrowseViewModel::class,
                    (SharedLambda(
                        10,
                        it
                    ).invoke() as androidx.lifecycle.b2_2).t(),
                    it.l(),
                    null,
                    u7.g_2.Z(it),
                    null
                ) as BrowseViewModel
            }
            // The adapter gets two callbacks for the same fragment, ScreenLambda indexes 0 and 1.
            4 -> (t as ScreenFragment).let {
                ItemsAdapter(it.d0(), ScreenLambda(it, 0), ScreenLambda(it, 1))
            }
            5 -> produceResult()
            // The safe call and the elvis together throw the same IllegalStateException whether f
            // is null or the lookup returns null. Type 9 below works the same way.
            6 -> (t as BrowserLoginFragment).f?.getString("url_to_authenticate")
                    ?: throw IllegalStateException("No url provided for login")
            9 -> (t as NotificationFragment).f?.getParcelable<NotificationData>("notification_data")
                ?: throw IllegalStateException("${NotificationFragment.TAG} was not initialized properly")
            // Unlike types 6 and 9, a null f gives a null result rather than an exception.
            12 -> (t as SpeakerSetupFragment).f?.let {
                val data = when {
                    // On API 33 and above the read goes through SpeakerArgs, while older releases
                    // read the key directly. The cast then accepts null but throws for any other
                    // type.
                    Build.VERSION.SDK_INT >= 33 -> SpeakerArgs.readExistingSpeaker(it)
                    else -> it.getParcelable<Parcelable>("existing_nononboarded_speaker")
                }
                data as SpeakerInfo?
            }
            13 -> (t as RegisterFragment).f?.getParcelable<RegisterAction>("key_args_register_action")
            14 -> p5.b0_2.b((t as LongRunningPlayQueueRequestFragment).F0())
            15 -> (t as DevicesFragment).let {
                val companion = DevicesFragment.Companion
                val callback = DevicesCallback(it)
                w4.l0_2(callback)
            }
            // Pairs each of the seven input sources with its view, in the order Wi-Fi, Bluetooth,
            // TV, optical, coaxial, USB, analog. Each binding!! throws NullPointerException when
            // the fragment has no binding.
            17 -> (t as RemoteControlFragment).let { fragment ->
                    yj.d0_2.D1(
                        arrayOf(
                            xj.j_2(
                                InputSource.WIFI,
                                fragment.binding!!.wifiSource as RemoteInputSourceView
                            ),
                            xj.j_2(
                                InputSource.BLUETOOTH,
                                fragment.binding!!.bluetoothSource as RemoteInputSourceView
                            ),
                            xj.j_2(
                                InputSource.TV,
                                fragment.binding!!.tvSource as RemoteInputSourceView
                            ),
                            xj.j_2(
                                InputSource.OPTICAL,
                                fragment.binding!!.opticalSource as RemoteInputSourceView
                            ),
                            xj.j_2(
                                InputSource.COAXIAL,
                                fragment.binding!!.coaxialSource as RemoteInputSourceView
                            ),
                            xj.j_2(
                                InputSource.USB,
                                fragment.binding!!.usbSource as RemoteInputSourceView
                            ),
                            xj.j_2(
                                InputSource.ANALOG,
                                fragment.binding!!.analogSource as RemoteInputSourceView
                            )
                        )
                    )
                }
            19 -> (t as PairingChildFragment).G0().let { parent ->
                u7.g_2.D0(
                    PairingViewModel::class,
                    (PairingLambda(
                        2,
                        parent
                    ).invoke() as androidx.lifecycle.b2_2).t(),
                    parent.l(),
                    null,
                    u7.g_2.Z(parent),
                    null
                ) as PairingViewModel
            }
            // The key is matched exactly as spelled here, and !! throws NullPointerException when
            // it is absent.
            20 -> (t as PairingCandidateFragment).let { fragment ->
                fragment.E0().getParcelable<CandidateSpeaker>("cadidate speaker")!!
            }
            // A null f and a missing request both reach !! and throw NullPointerException, not the
            // IllegalStateException used by other branches.
            24 -> (t as SettingsDialogFragment).let { fragment ->
                fragment.f?.getParcelable<SettingsDialogRequest>("request")!!
            }
            else -> {
                (t as AlarmRecurrenceFragment).f?.getParcelable<AlarmRecurrenceRequest>("request")
                        ?: throw IllegalStateException("AlarmRecurrenceFragment no proper arguments")
            }
        }
    }
    /**
     * Public, so a direct call with a type outside its listed branches falls into the final branch
     * and treats t as a View.
     */
    fun runAction() {
        when (type) {
            0 -> (t as LoginOrSignUpViewModel).let {
                // Emits on closeRequests only while finished is false, so once finished is true a
                // successful sign-in no longer requests a close.
                if (!it.finished.get()) it.closeRequests.d(Unit)
            }
            1 -> kotlin.jvm.internal.l_2.W(BackgroundJob(t as BackgroundController, null))
            // The whole chain is null-safe: if P is null or no matching view is found, nothing
            // happens.
            7 -> (t as BrowserFragment).P?.findViewById<View>(R.id.browserNoContentScroll)?.requestLayout()
            // A null binding or scrollContainer makes the nullable cast yield null and skips the
            // layout request. Type 21 below casts without the question mark and throws on null
            // instead.
            8 -> ((t as DetailsFragment).binding?.scrollContainer as NestedScrollView?)?.requestLayout()
            // Builds the prerequisite check with OnboardingLambda callbacks 0 and 1 and runs it at
            // once through invoke().
            10 -> (t as ChromecastOnboardingActivity).let {
                checkPrerequisites(
                    it,
                    it.prerequisites.value,
                    OnboardingLambda(
                        it,
                        0
                    ), OnboardingLambda(
                        it,
                        1
                    )
                ).invoke()
            }
            11 -> (t as ControlsFragment).actionHandler()?.handle()
            // a_3 serves both as the Toast context and to load the message text.
            16 -> (t as AddSongToQueueWorker).let {
                Toast.makeText(
                    it.a_3,
                    it.a_3.getString(R.string.track_added_to_queue),
                    Toast.LENGTH_SHORT
                ).show()
            }
            18 -> {
                nn.d_2.a.f("Callback for Firebase auth closing")
                val auth: FirebaseAuth = FirebaseProvider.auth()
                // A t that is not a RemoteStorageCallback throws on this cast after the log line
                // has already run.
                auth.d.remove(t as RemoteStorageCallback)
            }
            21 -> ((t as PageBinding).scrollContainer as NestedScrollView).requestLayout()
            22 -> (t as SettingsItem).onClick?.invoke()
            23 -> (t as SettingsHostFragment).let {
                // Passes true only when V().G() exceeds one. For example, 1 gives false and 2
                // gives true.
                it.backCallback.c(it.V().G() > 1)
            }
            25 -> (t as PreferencesFragment).P?.findViewById<RecyclerView>(R.id.preferencesList)?.requestLayout()
            26 -> (t as AdvancedPreferencesFragment).P?.findViewById<RecyclerView>(R.id.preferencesList)?.requestLayout()
            27 -> (t as FirmwarePreferencesFragment).let {
                val companion = FirmwarePreferencesFragment.Companion
                // E is cast to SettingsNavigator and then to SettingsHostFragment, so a navigator
                // of any other class throws ClassCastException.
                val navigator = it.E as SettingsNavigator
                val title = it.a0(R.string.settings_firmware_preferences_title)
                (navigator as SettingsHostFragment).showTitle(title)
            }
            else -> (t as View).findViewById<View>(R.id.alarmHeaderContent)?.visibility =
                    View.GONE
        }
    }

    /**
     * Type 2 gathers three values, any of which may be null when f is null or the lookup finds
     * nothing. Every other type is read as a BrowserFormFragment and must supply a form.
     */
    fun produceResult(): dn.a_2 {
        return when (type) {
            2 -> {
                val values = arrayOfNulls<Any>(3)
                val fragment: f4.y_2 = t as BrowserBaseFragment
                values[0] = fragment.f?.getString("path")
                values[1] = fragment.f?.getParcelable<ApiRoles>("info")
                values[2] = fragment.f?.getString("itemPath")
                dn.a_2(yj.p_2.o2(values), 2)
            }
            else -> {
                val values = arrayOfNulls<Any>(1)
                // Unlike the type 2 values, a missing form is not passed through and throws
                // IllegalStateException.
                val form = (t as BrowserFormFragment).f?.let {
                    it.getParcelable<BrowserFormDescription>("browser_form_description")
                } ?: throw IllegalStateException("Wrong login init. No form provided")
                values[0] = form
                dn.a_2(yj.p_2.o2(values), 2)
            }
        }
    }
}

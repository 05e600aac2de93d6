// Cases 3 and above hand undelivered channel elements back to their handler, which needs kotlinx.coroutines internals.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalCoroutinesApi::class)

package app.settings2

import android.widget.ViewFlipper
import androidx.lifecycle.viewModelScope
import app.auth.SessionPrefs as PrefsStore
import app.collections.util.AppHelpers
import app.firebase.FirebaseServices
import app.library.PlaybackViewModel
import app.speaker.SpeakerSettings as AnalyticsSettings
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.CHANNEL_CLOSED
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.SelectInstance
import kotlin.coroutines.CoroutineContext

/**
 * One-argument callback shared by several call sites; [caseId] selects which one runs.
 */
class SettingsActionLambda(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val caseId: Int,
) : (Any?) -> Any? {

    /**
     * Always returns Unit. p1 is cast to the type its case expects, so an argument of the wrong
     * type fails with ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            // Case 0: the three constructor arguments are the flippers of one group, and p1 is the
            // one among them to show.
            0 -> { val p1 = p1 as ViewFlipper; AppHelpers.showOnlyFlipper(p1, listOf(firstArg as ViewFlipper, secondArg as ViewFlipper, thirdArg as ViewFlipper)) }
            // Case 1: p1 is the new analytics choice. When a PrefsStore is given, the choice is
            // written with a synchronous commit and Firebase collection is switched to match.
            // ToggleSuspendAction is launched in the view model's scope whether or not the store
            // is null.
            1 -> { val p1 = p1 as Boolean; val p0 = firstArg as PrefsStore?; p0?.let { it.prefs.edit().putBoolean("pref_key_app_and_speaker_analytics", p1).commit(); FirebaseServices.analytics.setAnalyticsCollectionEnabled(p1) }; (secondArg as PlaybackViewModel).viewModelScope.launch(block = ToggleSuspendAction(p1, thirdArg as AnalyticsSettings)) }
            // Every case other than 0 and 1, including case 2, expects a Throwable and goes to
            // onCancel.
            3 -> onCancel(p1 as Throwable)
            else -> onCancel(p1 as Throwable)
        }
        return Unit
    }

    private fun onCancel(p1: Throwable) {
        when (caseId) {
            3 -> {
                // Case 3: firstArg is the element. The CHANNEL_CLOSED marker means no element is
                // held, so nothing is handed back.
                if (firstArg !== CHANNEL_CLOSED) {
                    // The !! requires that the channel was built with an onUndeliveredElement
                    // handler.
                    val p0 = (secondArg as BufferedChannel<Any?>).onUndeliveredElement!!
                    val p2 = (thirdArg as SelectInstance<*>).context
                    // Runs the handler on the element and returns what it throws, wrapped as
                    // UndeliveredElementException, instead of throwing it.
                    val undeliveredElementException: UndeliveredElementException? = p0.callUndeliveredElementCatchingException(firstArg, null)
                    // That exception is reported through the select's coroutine context, not
                    // thrown to the caller.
                    if (undeliveredElementException != null) handleCoroutineException(p2, undeliveredElementException)
                }
            }
            else -> {
                // Other cases: firstArg is the handler itself, secondArg is the element, and
                // thirdArg is the context used for reporting.
                val p0 = firstArg as (Any?) -> Unit
                val p2 = thirdArg as CoroutineContext
                val undeliveredElementException: UndeliveredElementException? = p0.callUndeliveredElementCatchingException(secondArg, null)
                if (undeliveredElementException != null) handleCoroutineException(p2, undeliveredElementException)
            }
        }
    }
}

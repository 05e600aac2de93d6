/*
 * Handles a result bundle for one of three owners, chosen by kind. Kind 0 is an alert on
 * ServiceRootFragment, kind 1 is BrowserModalFragment, and any other value is
 * SavedContentFragment. Target and owner are cast to the types each kind expects, so a mismatched
 * pair fails at the casts.
 */
package browse

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import f4.s0_2
import f4.y_2
import app.modal.BrowserModalFragment
import app.browser.Alert
import model.AlertActionResult
import saved.SavedContentFragment

internal class ResultListener(private val target: Any, private val owner: y_2, private val kind: Int) :
    s0_2 {
    override fun c(bundle: Bundle, s: String) {
        when (kind) {
            0 -> {
                val result = target as Alert
                with(owner as ServiceRootFragment) {
                    // API 33 added the typed getParcelable overload; older versions use the
                    // untyped one. In both cases a value must be present.
                    val actionResult = if (Build.VERSION.SDK_INT >= 33) {
                        bundle.getParcelable("alert_action_result", AlertActionResult::class.java)
                    } else {
                        bundle.getParcelable<AlertActionResult>("alert_action_result")
                    }!!
                    // Only an alert whose id equals the service root path pops the back stack.
                    if (result.id == service.rootPath) popBackStack()
                }
            }
            1 -> {
                target as String
                val fragment = owner as BrowserModalFragment
                // Acts only when the incoming key s equals the target string; other keys are
                // ignored.
                if (s == target) {
                    val params = fragment.params
                    // Forwards the playbackRoles parcelable, under track_key, to the modal's own
                    // request key.
                    fragment.setFragmentResult(
                        params.requestKey,
                        bundleOf("track_key" to bundle.getParcelable<Parcelable>("playbackRoles"))
                    )
                    fragment.U0()
                    fragment.backPressedHandler.b()
                    fragment.P0(false, false)
                }
            }
            else -> {
                target as String
                val fragment = owner as SavedContentFragment
                if (s == target) {
                    with(fragment) {
                        // A support request is submitted only when RESPONSE_VALUE is true, while
                        // the call after this block runs in either case.
                        if (bundle.getBoolean("RESPONSE_VALUE")) {
                            submitSupportRequest()
                        }
                        V().f(target)
                    }
                }
            }
        }
    }
}

/*
 * One checked-change listener routes each change to a captured target, with kind deciding how the
 * target is cast and used. Kinds 0 to 4 forward to a chip's listener, enable a button, enable a
 * fragment's accept button, call a Boolean lambda or set a privacy consent. If target does not fit
 * its kind, the cast throws ClassCastException when the change fires.
 */
package app.ui.listeners

import android.widget.Button
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import app.chromecast.setup.GooglePrivacyFragment
import app.privacy.PrivacyPolicyUpdateFragment
import app.support.SupportContactFragment

class CheckedChangeDispatcher(
    val target: Any,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // kind selects which captured target handles the change
        when (kind) {
            0 -> {
                val chip = target as Chip
                // If the chip has no internal listener, the change is dropped.
                chip.onCheckedChangeListenerInternal?.onCheckedChanged(buttonView, isChecked)
            }

            1 -> {
                val cta = target as Button
                cta.isEnabled = isChecked
            }

            2 -> {
                val fragment = target as PrivacyPolicyUpdateFragment
                fragment.binding.acceptButton.isEnabled = isChecked
            }

            3 -> {
                // The cast checks only that target is a one-argument function, so a lambda with
                // another parameter type fails only when it is called.
                val listener = target as (Boolean) -> Unit
                listener(isChecked)
            }

            4 -> {
                val fragment = target as GooglePrivacyFragment
                fragment.viewModel.privacyConsent.setAccepted(isChecked)
            }

            else -> {
                // Every kind outside 0 to 4, negative ones included, treats target as a
                // SupportContactFragment.
                val fragment = target as SupportContactFragment
                val viewModel = fragment.viewModel
                viewModel.hasConsent = isChecked
                // Consent is stored first so that updateSubmitEnabled works from the new value.
                viewModel.updateSubmitEnabled()
            }
        }
    }
}

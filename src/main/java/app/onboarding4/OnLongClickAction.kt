/*
 * Turns a long press into an action chosen by the runtime type of target: a debounced click, the
 * IP address dialog, accepting terms in the fragment's view scope, or calling a no-argument
 * function.
 */
package app.onboarding4

import android.view.View
import android.view.View.OnLongClickListener
import androidx.lifecycle.lifecycleScope
import app.brarivia.BrariViaFragment
import app.brarivia.IpAddressDialogFragment
import app.common.DebouncedClickListener
import app.chromecast.setup.ChromecastActivationStateFragment
import kotlinx.coroutines.launch

class OnLongClickAction(private val target: Any) : OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        when (target) {
            is DebouncedClickListener -> target.onClick(v)
            is BrariViaFragment -> IpAddressDialogFragment.show(target.childFragmentManager)
            is ChromecastActivationStateFragment -> target.viewLifecycleOwner.lifecycleScope.launch {
                target.viewModel.setTosAccepted()
            }
            is Function0<*> -> target()
        }
        // Other targets do nothing, yet the press is still reported as handled.
        return true
    }
}

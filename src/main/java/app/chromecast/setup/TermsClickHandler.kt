/*
 * Runs the terms screen's accept action for code 0 and the cancel action for any other code.
 */
package app.chromecast.setup

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class TermsClickHandler(private val owner: GooglePrivacyFragment, private val action: Int) :
    Function0<Unit> {
    override fun invoke() {
        when (action) {
            // Accept needs a coroutine, tied to the view's lifecycle so that it stops if the view
            // is gone, while cancel runs at once.
            0 -> owner
                .viewLifecycleOwner
                .lifecycleScope
                .launch {
                    owner.acceptTerms()
                }
            else -> {
                owner.viewModel.saveSpeakerMetaInfo(
                )
                owner.getParentListener()?.cancel()
            }
        }
    }
}

/*
 * Wraps attachment removal as a function value, forwarding each call to the fragment's view model.
 * Both handlerKind branches make the same call.
 */
package app.support

import app.support.model.SupportFile

class SupportFileRemovedHandler(private val fragment: SupportContactFragment, private val handlerKind: Int) : (SupportFile) -> Unit {

    fun removeAttachment(supportFile: SupportFile) {
        when(handlerKind) {
            0 ->
                fragment.viewModel.removeAttachment(supportFile)
            else ->
                fragment.viewModel.removeAttachment(supportFile)
        }
    }

    override fun invoke(item: SupportFile) =
        removeAttachment(item)

}

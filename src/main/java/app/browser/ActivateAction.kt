/*
 * Action event carrying an ApiActionReply, which may be null.
 */
package app.browser

import com.dravovex.streamunlimitedapi.model.ApiActionReply

data class ActivateAction(
    val action: ApiActionReply?,
) : ActionEvent() {
    override fun toString(): String = "Activate(action=$action)"
}

/*
 * Context action that wraps an optional ApiActionReply, which may be null.
 */
package app.browser

import com.dravovex.streamunlimitedapi.model.ApiActionReply

data class Activate(val action: ApiActionReply?) : ContextAction()

/*
 * Context action holding a target screen and the clicked item's roles, if any.
 */
package app.browser

import com.dravovex.streamunlimitedapi.model.ApiRoles

data class Screen(val clickedItem: ApiRoles?, val screen: ContextScreen) : ContextAction()

/*
 * Accepts a role only when its id is not a filter, and rejects it otherwise.
 */
package app.search

import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.isFilter

internal object NonFilterRolesPredicate: (ApiRoles) -> Boolean {
        override fun invoke(entry: ApiRoles) = !entry.id.isFilter
    }

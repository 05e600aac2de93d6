/*
 * Function object that turns a roles key into its enum name.
 */
package app.api

import com.dravovex.streamunlimitedapi.model.ApiRolesKey

object RolesKeyNameMapper : (ApiRolesKey) -> String {
    override fun invoke(key: ApiRolesKey) = key.name
}

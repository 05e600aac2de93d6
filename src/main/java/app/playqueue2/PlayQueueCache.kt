/*
 * Pairs a container's roles with its item roles, and equality compares both.
 */
package app.playqueue2

import com.dravovex.streamunlimitedapi.model.ApiRoles

data class PlayQueueCache(val container: ApiRoles, val items: List<ApiRoles>)

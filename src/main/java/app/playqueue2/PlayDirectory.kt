/*
 * Value holder for playing a directory from trackIndex, with apiRow roles and a shuffle flag.
 */
package app.playqueue2

import com.dravovex.streamunlimitedapi.model.ApiRoles
import common.ContextExtensions

data class PlayDirectory(
    val plid: Int = 0,
    val directoryRoles: ApiRoles,
    val apiRow: ApiRoles,
    val trackIndex: Int,
    val shuffle: Boolean,
) : ContextExtensions()

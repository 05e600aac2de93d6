/*
 * Value holder that pairs a directory's roles with a play-queue add mode; plid defaults to 0.
 */
package app.playqueue2

import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.playqueue.ApiPlayQueueAddMode
import common.ContextExtensions

data class AddDirectory(
    val plid: Int = 0,
    val directoryRoles: ApiRoles,
    val mode: ApiPlayQueueAddMode
) : ContextExtensions()

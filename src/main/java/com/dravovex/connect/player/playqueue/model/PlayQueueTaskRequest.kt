/*
 * Lists the play-queue tasks that can be requested, as a closed set of cases. One case plays a
 * directory from a track index, optionally shuffled. The others add a single item or a whole
 * directory using an add mode. Every case carries a plid.
 */
package com.dravovex.connect.player.playqueue.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.playqueue.ApiPlayQueueAddMode

/**
 * Jackson ignores unknown JSON properties when it reads these classes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
sealed class PlayQueueTaskRequest {

    data class PlayDirectory(
        val plid: Int,
        val directoryRoles: ApiRoles,
        val apiRow: ApiRoles,
        val trackIndex: Int,
        val shuffle: Boolean
    ) : PlayQueueTaskRequest()

    data class AddItem(
        val plid: Int,
        val itemRoles: ApiRoles,
        val mode: ApiPlayQueueAddMode
    ) : PlayQueueTaskRequest()

    data class AddDirectory(
        val plid: Int,
        val directoryRoles: ApiRoles,
        val mode: ApiPlayQueueAddMode
    ) : PlayQueueTaskRequest()

    companion object {
        const val PLAY_QUEUE = 0
    }
}

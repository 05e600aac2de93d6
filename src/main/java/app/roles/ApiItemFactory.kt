package app.roles

import com.dravovex.streamunlimitedapi.model.ApiMediaData
import com.dravovex.streamunlimitedapi.model.ApiResources
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.ApiRolesAudioType
import com.dravovex.streamunlimitedapi.model.ApiRolesType
import com.dravovex.streamunlimitedapi.model.allNullApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiId

/**
 * Builds the roles a custom radio station is played and recognised by: a custom id of type radio
 * that carries the station's id, its title, and its stream address as the one media resource, so
 * the speaker plays it as a broadcast.
 */
class ApiItemFactory {
    fun createRoles(id: String, title: String, url: String): ApiRoles = allNullApiRoles(
        title = title,
        type = ApiRolesType.audio,
        audioType = ApiRolesAudioType.audioBroadcast,
        mediaData = ApiMediaData(null, listOf(ApiResources(uri = url))),
        id = ApiId.Custom.create("custom://custom/radio/$id"),
    )
}

package com.dravovex.connect.mediabrowser

import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.ApiRolesAudioType
import com.dravovex.streamunlimitedapi.model.ApiRolesType
import com.dravovex.streamunlimitedapi.model.base.isRadio as isRadioId
import com.dravovex.streamunlimitedapi.model.base.isTrack

/** Unlike a song track, this includes audioBroadcast items. */
val ApiRoles.isPlayableAudio get() = type == ApiRolesType.audio || audioType == ApiRolesAudioType.audioBroadcast || id.isTrack

/** True when disabled, or when the item is neither audio nor audioBroadcast. */
val ApiRoles.isNotPlayable get() = disabled == true || type != ApiRolesType.audio && audioType != ApiRolesAudioType.audioBroadcast
val ApiRoles.isMediaItem get() = type == ApiRolesType.audio || type == ApiRolesType.image || type == ApiRolesType.video || id.isTrack
val ApiRoles.isRadio get() = id.isRadioId

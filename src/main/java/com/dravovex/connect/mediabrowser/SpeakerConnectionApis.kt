package com.dravovex.connect.mediabrowser

import app.api.ApiClient
import app.speaker5.RowsCache
import app.speaker5.SpeakerConnection

/** Browse pages of this speaker, read through its rows cache. */
val SpeakerConnection.contentApi: RowsCache? get() = cache

/** The client that starts playback on this speaker. */
val SpeakerConnection.controlApi: ApiClient? get() = api

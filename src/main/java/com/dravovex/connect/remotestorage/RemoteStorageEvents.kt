package com.dravovex.connect.remotestorage

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The signed-in account's storage state as the cloud reports it: the first report is the state at
 * sign-in; a later one means the account changed under the app (deleted or disabled elsewhere).
 */
object RemoteStorageEvents {
    val events = MutableStateFlow<Any?>(null)
}

/*
 * Turns a stream of account document references into a StateFlow of parsed UserAccountInfo
 * results, listening only to the most recent non-null reference.
 */
package com.dravovex.connect.remotestorage

import com.fasterxml.jackson.databind.ObjectMapper
import com.dravovex.connect.remotestorage.model.UserAccountInfo
import com.google.firebase.firestore.DocumentReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

class AccountStorageFlow(
    storageFlow: Flow<DocumentReference?>,
    objectMapper: ObjectMapper,
    remoteScope: CoroutineScope,
) {
    /**
     * A null reference is filtered out, so the listener on the previous document keeps running
     * rather than being replaced. The outer null means no snapshot has arrived yet.
     * WhileSubscribed() with no timeout stops upstream as soon as the last collector leaves.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val storageFlow = storageFlow
        .stateIn(remoteScope, SharingStarted.WhileSubscribed(), null)
        .filterNotNull()
        .flatMapLatest { document ->
            document.ObjectMapperDocumentFlow<UserAccountInfo>(objectMapper)
        }
        .stateIn(
            remoteScope,
            SharingStarted.WhileSubscribed(),
            null
        )
}

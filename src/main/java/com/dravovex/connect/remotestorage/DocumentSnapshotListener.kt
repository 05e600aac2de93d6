/*
 * Turns Firestore snapshot callbacks into values sent on a producer channel, with an integer kind
 * choosing both the snapshot type and the model that Jackson maps the data into. onEvent casts the
 * raw value to QuerySnapshot for kinds 0 and 2 and to DocumentSnapshot for every other kind. The
 * handler then switches on kind again to pick the context object that supplies the mapper. Most
 * kinds send an Ok or Err wrapper, but kind 4 sends a bare nullable string. All sends use trySend,
 * which never suspends the Firestore callback.
 */
package com.dravovex.connect.remotestorage

import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.home.model.HomeConfiguration
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio
import com.dravovex.connect.remotestorage.model.FavoritesState
import com.dravovex.connect.remotestorage.model.UserAccountInfo
import kotlinx.coroutines.channels.ProducerScope
import logging.Logger
import app.result2.Ok
import app.result2.Err

// kind selects the snapshot type, the context object and the model this listener reads.
internal class DocumentSnapshotListener<T>(
    private val callback: ProducerScope<Any?>,
    private val context: Any?,
    private val kind: Int,
) : EventListener<T> {

    /**
     * The cast must match the listener's registration: a kind of 0 or 2 on a document listener, or
     * any other kind on a query listener, throws ClassCastException inside the callback.
     */
    override fun onEvent(value: T?, e: FirebaseFirestoreException?) {
        when (this.kind) {

            0 -> handleQuerySnapshot(snapshot = value as QuerySnapshot?, e = e)

            1 -> handleDocumentSnapshot(snapshot = value as DocumentSnapshot?, e = e)

            2 -> handleQuerySnapshot(snapshot = value as QuerySnapshot?, e = e)

            3 -> handleDocumentSnapshot(snapshot = value as DocumentSnapshot?, e = e)

            4 -> handleDocumentSnapshot(snapshot = value as DocumentSnapshot?, e = e)

            else -> handleDocumentSnapshot(snapshot = value as DocumentSnapshot?, e = e)
        }
    }

    /**
     * An error takes priority over any snapshot. A null or empty snapshot sends Ok(null) rather
     * than an empty list, so receivers see null for a collection with no documents.
     */
    private fun handleQuerySnapshot(snapshot: QuerySnapshot?, e: FirebaseFirestoreException?) {
        when (this.kind) {

            0 -> {
                if (e != null) {
                    Logger.e(e, "Failed to get document")
                    callback.trySend(Err(e))
                } else if (snapshot != null && !snapshot.isEmpty) {
                    try {
                        // Documents with null data are skipped by mapNotNull. If any one document
                        // fails to convert, the whole map throws, so the catch sends Err and no
                        // partial list is sent.
                        val customRadios: List<CustomRadio> = snapshot.documents.mapNotNull { document ->
                            document.data?.let { children -> (context as CustomRadioStorage).objectMapper.convertValue(children, CustomRadio::class.java) }
                        }
                        callback.trySend(Ok(customRadios))
                    } catch (ex: Exception) {
                        Logger.e(ex, "Failed to read document")
                        callback.trySend(Err(ex))
                    }
                } else {
                    callback.trySend(Ok(null))
                }
            }

            else -> {
                if (e != null) {
                    Logger.e(e, "Failed to get document")
                    callback.trySend(Err(e))
                } else if (snapshot != null && !snapshot.isEmpty) {
                    try {
                        // onEvent reaches this branch only for kind 2, which reads FavoriteItem
                        // with the mapper from a FavoritesRemoteSource context.
                        val favoriteItems: List<FavoriteItem> = snapshot.documents.mapNotNull { document ->
                            document.data?.let { children -> (context as FavoritesRemoteSource).objectMapper.convertValue(children, FavoriteItem::class.java) }
                        }
                        callback.trySend(Ok(favoriteItems))
                    } catch (ex: Exception) {
                        Logger.e(ex, "Failed to read document")
                        callback.trySend(Err(ex))
                    }
                } else {
                    callback.trySend(Ok(null))
                }
            }
        }
    }

    /**
     * Every kind except 4 follows the same rule: an error sends Err, a snapshot with data sends
     * the converted model, and a null snapshot or absent document sends Ok(null).
     */
    private fun handleDocumentSnapshot(snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
        when (this.kind) {

            1 -> {
                if (e != null) {
                    Logger.e(e, "Failed to get document")
                    callback.trySend(Err(e))
                } else if (snapshot != null && snapshot.data != null) {
                    try {
                        callback.trySend(Ok((context as FavoritesStateStore).objectMapper.convertValue(snapshot.data!!, FavoritesState::class.java)))
                    } catch (ex: Exception) {
                        Logger.e(ex, "Failed to read document")
                        callback.trySend(Err(ex))
                    }
                } else {
                    callback.trySend(Ok(null))
                }
            }

            3 -> {
                if (e != null) {
                    Logger.e(e, "Failed to get document")
                    callback.trySend(Err(e))
                } else if (snapshot != null && snapshot.data != null) {
                    try {
                        callback.trySend(Ok((context as HomeConfigurationUpdater).objectMapper.convertValue(snapshot.data!!, HomeConfiguration::class.java)))
                    } catch (ex: Exception) {
                        Logger.e(ex, "Failed to read document")
                        callback.trySend(Err(ex))
                    }
                } else {
                    callback.trySend(Ok(null))
                }
            }

            // Kind 4 sends the context string when the document exists and isDisabled is not true,
            // and null otherwise. The safe cast treats a missing or non-Boolean field as not
            // disabled, so a stored "yes" still sends the string.
            4 -> {
                // Existence is checked before the error, so an existing snapshot is used even when
                // e is also set.
                if (snapshot != null && snapshot.exists()) {
                    // Each send is guarded so nothing is offered after the consumer has closed the
                    // channel.
                    if (!callback.isClosedForSend) {
                        val bool = snapshot.get("isDisabled") as? Boolean
                        Logger.dv("Got to get ACCOUNTS_DOCUMENTS_DELETED_KEY $bool")

                        if (bool == true) {
                            callback.trySend(null)
                        } else {
                            callback.trySend(context as String?)
                        }
                    }
                } else if (e != null) {
                    Logger.e(e, "Troubles to get ACCOUNTS_DOCUMENTS_DELETED_KEY")
                    if (!callback.isClosedForSend) callback.trySend(null)
                } else {
                    if (!callback.isClosedForSend) {
                        Logger.dv("Troubles else to get ACCOUNTS_DOCUMENTS_DELETED_KEY")
                        callback.trySend(null)
                    }
                }
            }

            else -> {
                // onEvent reaches this branch for any kind outside 0 to 4. Here the context is the
                // ObjectMapper itself, not an object holding one.
                if (e != null) {
                    Logger.e(e, "Failed to get document")
                    callback.trySend(Err(e))
                } else if (snapshot != null && snapshot.data != null) {
                    try {
                        callback.trySend(Ok((context as ObjectMapper).convertValue(snapshot.data!!, UserAccountInfo::class.java)))
                    } catch (ex: Exception) {
                        Logger.e(ex, "Failed to read document")
                        callback.trySend(Err(ex))
                    }
                } else {
                    callback.trySend(Ok(null))
                }
            }
        }
    }

}

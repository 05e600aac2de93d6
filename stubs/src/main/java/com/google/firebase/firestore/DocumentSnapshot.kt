/**
 * Stands in for Cloud Firestore's DocumentSnapshot: one document's fields as read from the
 * in-memory store, or none when the document does not exist.
 */
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    private val stored: Map<String, Any?>?,
) {

    val id: String get() = reference.id

    /** A fresh copy on each read, which the caller may change. */
    @Suppress("UNCHECKED_CAST")
    val data: Map<String, Any?>? get() = FirestoreValues.copy(stored) as Map<String, Any?>?

    fun exists(): Boolean = stored != null

    /** field may be a dotted path into nested maps, as "address.city". */
    fun get(field: String): Any? = FirestoreValues.copy(FirestoreValues.field(stored, field))

    fun <T> toObject(valueType: Class<T>): T? = stored?.let { valueType.cast(FirestoreValues.decode(it, valueType)) }

    override fun equals(other: Any?) = other is DocumentSnapshot && other.reference == reference && other.stored == stored

    override fun hashCode() = reference.hashCode() * 31 + stored.hashCode()
}

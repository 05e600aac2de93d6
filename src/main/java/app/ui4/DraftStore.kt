/*
 * Persists a draft of one state class as JSON in SharedPreferences, under a key derived from that
 * class. A lock serializes reads and removals.
 */
package app.ui4

import android.content.SharedPreferences
import com.fasterxml.jackson.databind.ObjectMapper
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.reflect.KClass

abstract class DraftStore(
    val stateClass: KClass<*>,
    internal val preferences: SharedPreferences,
    internal val mapper: ObjectMapper
){

    internal val lock = ReentrantLock()
    /**
     * KClass toString gives, for example, "class app.Foo", so the key becomes "Alarm_draft:class
     * app.Foo".
     */
    internal val key = "Alarm_draft:$stateClass"

    // ── Read ───────────────────────────────────────────────────────────
    @Suppress("UNCHECKED_CAST")
    fun <S : Any> loadDraft(): S? {
        // Only the read is locked, and parsing runs outside the lock. A missing key returns null.
        // The cast is unchecked, so the caller's S must match stateClass.
        val json = lock.withLock { preferences.getString(key, null) }
        return json?.let {
            mapper.readValue(it, stateClass.java as Class<S>)
        }
    }

    // ── Clear ──────────────────────────────────────────────────────────
    fun clear() {
        // commit writes synchronously before the lock is released.
        lock.withLock { preferences.edit().remove(key).commit() }
    }
}

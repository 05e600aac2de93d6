/*
 * Keeps the session list as one JSON array string under the session_records preference, and also
 * exposes plain boolean and string preferences. Every session change loads the whole list,
 * transforms it in memory and writes the whole array back, with no locking between the load and
 * the save. All writes use commit, so they finish before the call returns.
 */
package session.storage

import android.content.SharedPreferences
import app.auth.SessionState
import org.json.JSONArray
import org.json.JSONObject

class SessionStore(
    private val preferences: SharedPreferences,
) : app.session2.SessionRepository {
    /**
     * Appends without checking ids, so adding an existing id leaves two records with that id.
     */
    override fun addSession(sessionRecord: app.session2.SessionRecord) {
        loadSessions().let {
            it + sessionRecord
        }.let {
            saveSessions(it)
        }
    }

    /**
     * Replaces every record whose id matches; if none matches, the list is rewritten unchanged.
     */
    override fun updateSession(sessionRecord: app.session2.SessionRecord) {
        loadSessions().map {
            if (it.id == sessionRecord.id) sessionRecord else it
        }.let {
            saveSessions(it)
        }
    }

    override fun removeSession(sessionId: String) {
        loadSessions().filterNot {
            it.id == sessionId
        }.let {
            saveSessions(it)
        }
    }

    override fun loadSessions(): List<app.session2.SessionRecord> {
        val sessions = mutableListOf<app.session2.SessionRecord>()
        val jsonString = preferences.getString("session_records", "[]")
        val jsonArray = JSONArray(jsonString)
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            val id = jsonObject.getString("id")
            // State is stored as the enum ordinal, so state 1 maps to the second SessionState
            // entry; an out-of-range number throws.
            val state = SessionState.entries[jsonObject.getInt("state")]
            sessions.add(
                app.session2.SessionRecord(
                    id = id,
                    state = state,
                ),
            )
        }
        return sessions
    }

    fun getBoolean(key: String): Boolean? {
        // The key is checked first so that an absent key returns null instead of the false
        // default.
        if (!preferences.contains(key)) return null
        return preferences.getBoolean(key, false)
    }

    fun getString(key: String): String? {
        return preferences.getString(key, null)
    }

    private fun saveSessions(sessions: List<app.session2.SessionRecord>) {
        val jsonArray =
            JSONArray(
                sessions.map { session ->
                    mapOf(
                        "id" to session.id,
                        "state" to session.state.ordinal,
                    ).let {
                        JSONObject(it)
                    }
                },
            )

        preferences.edit().putString("session_records", jsonArray.toString()).commit()
    }

    fun putBoolean(
        key: String,
        value: Boolean,
    ) {
        preferences.edit().putBoolean(key, value).commit()
    }

    fun putString(
        key: String,
        value: String?,
    ) {
        // Per SharedPreferences, a null value removes the key.
        preferences.edit().putString(key, value).commit()
    }
}

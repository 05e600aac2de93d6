package app.session.event

import android.content.SharedPreferences
import app.session2.SessionRecord
import app.session2.SessionRepository
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps one user's speaker sessions in shared preferences, so the speakers a user connected to are
 * tracked again after the app restarts. The records are one JSON array under a key per account;
 * each change rewrites the whole array.
 */
class SessionTrackerPrefsStore(
    private val preferences: SharedPreferences,
    private val accountId: String,
) : SessionRepository {

    private val key get() = "[$accountId - speaker_sessions_v$version]"

    override fun addSession(sessionRecord: SessionRecord) =
        save(loadSessions().filterNot { it.id == sessionRecord.id } + sessionRecord)

    override fun updateSession(sessionRecord: SessionRecord) =
        save(loadSessions().filterNot { it.id == sessionRecord.id } + sessionRecord)

    override fun removeSession(sessionId: String) = save(loadSessions().filterNot { it.id == sessionId })

    override fun loadSessions(): List<SessionRecord> {
        val array = JSONArray(preferences.getString(key, "[]"))
        return (0 until array.length()).map { parseDeviceState(array.getJSONObject(it)) }
    }

    private fun save(records: List<SessionRecord>) {
        val array = JSONArray(records.map { JSONObject(mapOf("id" to it.id, "state" to it.state.ordinal)) })
        // commit() writes synchronously, so the records are stored before the tracker goes on.
        preferences.edit().putString(key, array.toString()).commit()
    }

    companion object {
        /** Part of the key, so records of an older layout are not read as this one. */
        const val version = 1

        /**
         * state is a SessionState ordinal: reordering SessionState changes its meaning, and an
         * out-of-range index throws. Missing "id" or "state" throws JSONException.
         */
        fun parseDeviceState(deviceJson: JSONObject): SessionRecord =
            SessionRecord(
                id = deviceJson.getString("id"),
                state = SessionState.entries[deviceJson.getInt("state")]
            )
    }
}

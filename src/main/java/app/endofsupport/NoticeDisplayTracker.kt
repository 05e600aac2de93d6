package app.endofsupport

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Remembers when the end-of-support notices were shown, so each is not shown again too soon.
 */
class NoticeDisplayTracker(private val store: SharedPreferences) {

    /** Forgets every shown date, so the next user sees the notices afresh. */
    fun clearShownDates() = store.edit {
        store.all.keys.filter { it.startsWith(SHOWN_DATE_KEY_PREFIX) }.forEach(::remove)
    }

    private companion object {
        const val SHOWN_DATE_KEY_PREFIX = "end_of_support_notice_shown_"
    }
}

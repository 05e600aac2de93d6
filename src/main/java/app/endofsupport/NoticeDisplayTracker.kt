package app.endofsupport

import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import java.time.LocalDate

/**
 * Remembers when the end-of-support notices were shown, so each is not shown again too soon.
 */
class NoticeDisplayTracker(private val store: SharedPreferences) {

    /** Forgets every shown date, so the next user sees the notices afresh. */
    fun clearShownDates() = store.edit {
        store.all.keys.filter { it.startsWith(SHOWN_DATE_KEY_PREFIX) }.forEach(::remove)
    }

    /**
     * The notice for this phone's Android version, at most once a day; null when there is none to
     * show. Asking marks it shown today.
     */
    fun getNoticeToShow(sdkInt: Int = Build.VERSION.SDK_INT, today: LocalDate = LocalDate.now()): AndroidVersion? {
        val notice = if (sdkInt <= Build.VERSION_CODES.P) AndroidVersion.ANDROID_9_AND_BELOW else return null
        val key = SHOWN_DATE_KEY_PREFIX + notice.name
        if (store.getLong(key, Long.MIN_VALUE) == today.toEpochDay()) return null
        store.edit { putLong(key, today.toEpochDay()) }
        return notice
    }

    private companion object {
        const val SHOWN_DATE_KEY_PREFIX = "end_of_support_notice_shown_"
    }
}

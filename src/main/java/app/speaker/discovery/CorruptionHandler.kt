/*
 * Logs a sessions DataStore CorruptionException with the current process name, then returns a new
 * y3.b_2 built from true.
 */
package app.speaker.discovery

import android.app.Application
import android.os.Build
import android.os.Process
import android.util.Log
import androidx.datastore.core.CorruptionException

object CorruptionHandler : (CorruptionException) -> y3.b_2 {
	override fun invoke(exception: CorruptionException): y3.b_2 {
		// API 33+ asks Process; earlier releases try Application (28+), then r7.c_2.b(), then an
		// empty string.
		val processName = if (Build.VERSION.SDK_INT >= 33) {
			Process.myProcessName()
		} else {
			(if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else null)
				?: r7.c_2.b()
				?: ""
		}
		Log.w("FirebaseSessionsRepo", "CorruptionException in sessions DataStore in $processName.", exception)
		return y3.b_2(true)
	}
}

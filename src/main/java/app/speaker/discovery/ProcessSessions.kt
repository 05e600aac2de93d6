/*
 * Holds the session_id key as a y3.e_2 and lists this app's running processes as ProcessInfo
 * entries, each flagged by whether its name equals the application's default process name.
 */
package app.speaker.discovery

import android.app.ActivityManager
import android.content.Context

object ProcessSessions {
	@JvmField
	val SESSION_ID_KEY = y3.e_2<String>("session_id")

	/** Lists the running processes that share this app's uid. */
	fun getProcessInfos(context: Context): ArrayList<ProcessInfo> {
		val uid = context.applicationInfo.uid
		val processName = context.applicationInfo.processName
		val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
		// A missing ActivityManager or a null process list yields an empty result.
		val runningProcesses = manager?.runningAppProcesses ?: emptyList()
		val ownProcesses = runningProcesses.filterNotNull().filter { it.uid == uid }
		return ownProcesses.mapTo(ArrayList(ownProcesses.size)) { info ->
			ProcessInfo(info.pid, info.importance, info.processName, info.processName == processName)
		}
	}
}

/*
 * Builds and launches a support email. Speaker info and logs are gathered on IO, and the IP
 * country is looked up. Both are formatted into the body, and up to two log files are attached as
 * FileProvider URIs. Each app that resolves the chooser is granted read access to those files
 * before it starts.
 */
package app.speaker4

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.FileProvider
import app.collections.util.AppHelpers
import com.dravovex.connect.R
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SupportEmailSender(private val context: Context, private val logStore: FirmwareRepository) {

	suspend fun send() {
		val (info, logLog) = withContext(Dispatchers.IO) {
			DeviceInfoCollector(context, logStore).collect()
		}

		// Without speaker info the body carries one unavailable notice; otherwise model, firmware,
		// serial (" - " if null) and location fill the template.
		val speakerInfoText = if (info == null) {
			context.getString(R.string.support_email_speaker_info_unavailable)
		} else {
			context.getString(
				R.string.support_email_speaker_info,
				context.getString(R.string.support_email_speaker_model, AppHelpers.getModelString(info.speakerModel, context)),
				info.firmware.full,
				info.serialNumber ?: " - ",
				info.speakerLocation ?: context.getString(R.string.support_email_location_unavailable),
			)
		}

		// The country falls back to the same location-unavailable string used for the speaker.
		val country = withContext(Dispatchers.IO) { CountryFetcher().fetch() }
		val deviceInfoText = context.getString(
			R.string.support_email_device_info,
			Build.MODEL,
			Build.VERSION.RELEASE,
			"1.20.2 (HEAD)",
			country ?: context.getString(R.string.support_email_location_unavailable),
		)

		// log list
		val appLogs = if (logLog != null) {
			// The authority is packageName plus ".provider"; getUriForFile throws if no
			// FileProvider declares it.
			FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", logLog)
		}else {
			null
		}

		val zippedLogs = AppHelpers.loadLogFiles(
			context.filesDir,
			context.getString(R.string.app_name) + "_logs.kef"
		)
		val zippedLogUri =
			if (zippedLogs != null)
				FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", zippedLogs)
			else
				null

		// Null when neither file exists, so no stream extra or grant flag is set; otherwise the
		// zipped logs come first.
		var logList = if (appLogs != null || zippedLogUri !=null){
			val list = ArrayList<Uri>()
			if (zippedLogUri != null) list.add(zippedLogUri)
			if (appLogs != null) list.add(appLogs)
			list
		} else {
			null
		}

		val email = context.getString(R.string.settings_support_send_logs_email)
		val subject = context.getString(R.string.settings_support_email_subject)
		val body = "$speakerInfoText\n\n$deviceInfoText\n\n"

		val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
			type = "*/*"
			putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
			putExtra(Intent.EXTRA_SUBJECT, subject)
			putExtra(Intent.EXTRA_TEXT, body)
			if (logList != null) {
				putParcelableArrayListExtra(Intent.EXTRA_STREAM, logList)
				addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
			}
		}

		val chooserIntent = Intent.createChooser(intent, context.getString(R.string.send_logs_chooser))

		// Grant read access to the attached files for every app that can handle the chooser
		val resInfoList = context.packageManager.queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY)
		// Each resolving package gets an explicit read grant per URI, on top of the flag set on
		// the inner intent.
		for (info in resInfoList) {
			val packageName = info.activityInfo.packageName
			logList?.forEach { uri ->
				context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
			}
		}

		context.startActivity(chooserIntent)
	}
}

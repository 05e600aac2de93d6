/*
 * Shows a short toast from an upload worker's application context when invoked as a plain
 * function; mode 0 reports the support request as submitted, and any other mode reports it as
 * cancelled.
 */
package app.support2

import android.widget.Toast
import com.dravovex.connect.R
import com.dravovex.connect.settings.support.sending.SupportEntryUploadWorker

internal class ShowSubmitToast(@JvmField
    val worker: SupportEntryUploadWorker, @JvmField val mode: Int) :  () -> Unit {

    override fun invoke() {
        showToast()
    }


    fun showToast() {
        val context = worker.applicationContext
        when (mode) {
            0 -> {
                // The duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, context.getString(R.string.support_request_submitted_toast), 0).show()
            }
            else -> {
                Toast.makeText(context, context.getString(R.string.cancelled_to_submit_support_report), 0).show()
            }
        }
    }
}

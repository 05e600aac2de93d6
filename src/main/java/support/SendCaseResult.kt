package support

import android.content.Context
import android.widget.Toast
import app.support2.SupportCase
import com.dravovex.connect.R

/** Tells the user a support request could not be sent at all. */
object SendCaseResult {
    fun notify(context: Context, case: SupportCase) {
        Toast.makeText(context, context.getString(R.string.failed_to_submit_support_report, case.type?.name), Toast.LENGTH_SHORT).show()
    }
}

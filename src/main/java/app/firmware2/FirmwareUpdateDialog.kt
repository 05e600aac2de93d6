package app.firmware2

import android.app.Dialog
import android.os.Bundle
import app.localization.LazyServiceLambda
import com.dravovex.connect.R
import f4.q_2
import o8.b_2

class FirmwareUpdateDialog : q_2() {

    companion object {
        val TAG = FirmwareUpdateDialog::class.java.name
    }

    /**
     * Resolved on first use and shared across threads.
     */
    val updateManager : FirmwareUpdateManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyServiceLambda(this, 11))

    override fun R0(savedInstanceState: Bundle?): Dialog {

        val builder = b_2(F0(), 0)
        builder.j(R.string.firmware_update_prompt_title)
        builder.e(R.string.firmware_update_prompt_message)
        // Action 0 starts the update and opens the update screen.
        builder.h(R.string.firmware_update_prompt_positive, DialogClickListener(this, 0))
        builder.f(R.string.firmware_update_prompt_negative, null)
        val dialog = builder.c()

        this@FirmwareUpdateDialog.S0(true)
        // Touching outside dismisses this prompt; the forced variant disables both ways of
        // dismissing.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }
}

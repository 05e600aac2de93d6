package app.firmware2

import android.app.Dialog
import android.os.Bundle
import com.dravovex.connect.R
import f4.q_2
import o8.b_2

class ForcedFirmwareUpdateDialog : q_2() {

    companion object {
        val TAG = ForcedFirmwareUpdateDialog::class.java.name
    }

    override fun R0(savedInstanceState: Bundle?): Dialog {

        val builder = b_2(F0(), 0)
        builder.j(R.string.firmware_update_prompt_title)
        builder.e(R.string.firmware_update_force_prompt_message)
        // The only button; action 1 just opens the update screen without calling startUpdate here.
        builder.h(R.string.firmware_update_force_prompt_message, DialogClickListener(this, 1))
        val dialog = builder.c()

        // dialog should never be dismissed by user, he always must choose an option
        this@ForcedFirmwareUpdateDialog.S0(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}

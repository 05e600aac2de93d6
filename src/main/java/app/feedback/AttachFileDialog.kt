package app.feedback

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import app.support.SupportFragment
import com.dravovex.connect.R
import f4.q_2
import g.d_2
import o8.b_2

class AttachFileDialog : q_2() {

    companion object {
        val TAG: String = AttachFileDialog::class.java.name
    }

    override fun R0(savedInstanceState: Bundle?): Dialog {
        // Order matters here: the click position is passed on unchanged.
        val items = listOf<CharSequence>(
            a0(R.string.support_attach_file_image),
            a0(R.string.support_attach_file_video)
        )
        return b_2(F0(), 0).apply {
            j(R.string.support_attach_file_title)
            val params = c as d_2
            params.p = items.toTypedArray()
            // pos 0 means image and pos 1 means video, so reordering items changes what
            // onAttachFile receives.
            params.r = DialogInterface.OnClickListener { dialog, pos ->
                (this@AttachFileDialog.E as? SupportFragment)?.onAttachFile(pos)
            }
        }.c()
    }
}

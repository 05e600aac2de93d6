package app.connectiontest

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.dravovex.connect.R
import kotlinx.coroutines.launch

/**
 * The connection test screen's actions: 0 reads the saved test the screen was opened with, 1 opens
 * the learn-more web page, 3 and 4 start a test, 5 leaves, 6 asks before cancelling the running
 * test, 8 deletes the shown saved test and leaves.
 */
class ConnectionTestLambda<T>(private val fragment: ConnectionTestFragment, private val action: Int) : () -> T {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun invoke(): T = when (action) {
        0 -> fragment.arguments?.getParcelable("speedTest")
        1 -> fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.preference_learn_improve_web_page))))
        3, 4 -> fragment.viewModel.startTest()
        5 -> fragment.activity?.onBackPressed()
        6 -> CancelSpeedTestDialog().also { it.setTargetFragment(fragment, 0) }.show(fragment.parentFragmentManager, CancelSpeedTestDialog.TAG)
        8 -> fragment.lifecycleScope.launch {
            fragment.viewModel.deleteTest()
            fragment.activity?.onBackPressed()
        }
        else -> Unit
    } as T
}

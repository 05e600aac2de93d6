package playqueue

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.ui.binding.PreferencesBinding
import com.dravovex.connect.R
import com.dravovex.connect.player.playqueue.LongRunningPlayQueueRequestFragment

/**
 * Shows the upload progress of the first entry for which k0.n_2.a(it.b) is false.
 */
class PlayQueueProgressObserver(private val binding: PreferencesBinding, private val fragment : LongRunningPlayQueueRequestFragment) : Observer<List<o5.b0_2>?> {

    override fun onChanged(t: List<o5.b0_2>?) {


        val longRunningPlayQueueProgress = t

        nn.d_2.a.a("Long playqueue progresses " + longRunningPlayQueueProgress)
        val progressContainer = binding.secondView as ConstraintLayout
        // A null or empty list hides the progress container.
        if (!longRunningPlayQueueProgress.isNullOrEmpty()) {

            // When no entry matches, the container is hidden and nothing else changes.
            val progressRequestedData = longRunningPlayQueueProgress.find {
                !k0.n_2.a(it.b)
            }?.progress ?: run {

                progressContainer.visibility = View.GONE
                return
            }


            val longRunning = progressRequestedData.b("uploadingIsProbablyLong")
            val progress = binding.operationProgress as ProgressBar
            val progressText = binding.progressText as TextView

            nn.d_2.a.l("Is long operation to populate queue " + longRunning)
            // When not long-running, the container keeps whatever visibility it already had.
            if (longRunning) {

                progressContainer.visibility = View.VISIBLE

                val itemsProgress = progressRequestedData.c("uploadingItemsPercent")
                nn.d_2.a.l("Long operation to populate queue " + itemsProgress + " " + (progress.visibility == View.VISIBLE))
                // -1 means the percentage is unknown: the bar spins indeterminately and the text
                // shows a dash.
                if(itemsProgress == -1) {
                    progressText.text = " - "
                    progress.isIndeterminate = true
                }
                else {
                    progress.isIndeterminate = false
                    // The percentage is used directly as the bar value; for 42 the bar sits at 42
                    // and the text reads 42 percent.
                    progress.progress = itemsProgress
                    progressText.text = fragment.getString(R.string.wildcard_integer_percentage, itemsProgress)
                }

            }
        } else {

            progressContainer.visibility = View.GONE

        }

    }
}

/*
 * Drives the progress area of the long-running play queue request fragment from a list of
 * WorkInfo. The area is hidden when the list is null or empty, or when every entry has finished.
 * Otherwise only the progress data of the first unfinished entry is read. The area is shown only
 * if that data flags "uploadingIsProbablyLong" as true. It then shows either an indeterminate bar
 * with " - " or a determinate percentage. When the flag is false, the container's visibility is
 * left as it was.
 */
package playqueue

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentLongRunningPlayqueueRequestBinding
import com.dravovex.connect.player.playqueue.LongRunningPlayQueueRequestFragment
import logging.Logger

/**
 * Shows the upload progress of the first entry whose work has not finished yet.
 */
class PlayQueueProgressObserver(private val binding: FragmentLongRunningPlayqueueRequestBinding, private val fragment : LongRunningPlayQueueRequestFragment) : Observer<List<WorkInfo>?> {

    override fun onChanged(t: List<WorkInfo>?) {


        val longRunningPlayQueueProgress = t

        Logger.debug("Long playqueue progresses " + longRunningPlayQueueProgress)
        val progressContainer = binding.progressContainer as ConstraintLayout
        if (!longRunningPlayQueueProgress.isNullOrEmpty()) {

            // find picks the first entry whose state is not finished. If there is none, the
            // container is hidden and the early return ends onChanged.
            val progressRequestedData = longRunningPlayQueueProgress.find {
                !it.state.isFinished
            }?.progress ?: run {

                progressContainer.visibility = View.GONE
                return
            }


            val longRunning = progressRequestedData.getBoolean("uploadingIsProbablyLong", false)
            val progress = binding.operationProgress as ProgressBar
            val progressText = binding.progressText as TextView

            Logger.info("Is long operation to populate queue " + longRunning)
            if (longRunning) {

                progressContainer.visibility = View.VISIBLE

                // The -1 default marks a missing percentage and leads to the indeterminate branch.
                // For example, a value of 40 sets the bar to 40 and formats the text with
                // wildcard_integer_percentage and 40.
                val itemsProgress = progressRequestedData.getInt("uploadingItemsPercent", -1)
                Logger.info("Long operation to populate queue " + itemsProgress + " " + (progress.visibility == View.VISIBLE))
                if(itemsProgress == -1) {
                    progressText.text = " - "
                    progress.isIndeterminate = true
                }
                else {
                    progress.isIndeterminate = false
                    progress.progress = itemsProgress
                    progressText.text = fragment.getString(R.string.wildcard_integer_percentage, itemsProgress)
                }

            }
        } else {

            progressContainer.visibility = View.GONE

        }

    }
}

/*
 * Turns one TestState snapshot into view changes on the connection-test fragment's binding,
 * covering the button flags, section visibility, speed log and formatted statistics.
 * ConnectionTestUiUpdater holds the state and the fragment, and update() branches on the state's
 * type. Each branch writes only the views it names, so anything it skips keeps the value an
 * earlier update left there. The results come out right only when updates are applied in the order
 * the states occur. The private extension properties at the end give binding views the short names
 * the branches use.
 */
package app.connectiontest

import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.network.DisconnectedState
import app.network.FinishedState
import app.network.HistoryState
import app.network.IdleState
import app.network.ReadyState
import app.network.TestInitiatedState
import app.network.TestState
import app.network.TestingState
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentConnectionTestBinding
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Both the state and the fragment are fixed vals, so each instance can only ever apply the one
 * state it was built with.
 */
class ConnectionTestUiUpdater(
        private val state: TestState,
        private val fragment: ConnectionTestFragment,
) {

    // Statistics equal to -1 mean "no value"; the small tolerance avoids rounding issues.
    internal fun update() {
        when (state) {

            // The idle state hides the progress section, shows the network info section, and
            // leaves only the finish button enabled.
            IdleState -> {
                fragment.binding.testInProgressSection.isVisible = false
                fragment.binding.networkInfoSection.isVisible = true
                fragment.binding.buttonFive.isEnabled = false
                fragment.binding.cancelTest.isEnabled = false
                fragment.binding.buttonFour.isEnabled = false
                fragment.binding.buttonThree.isEnabled = true
            }

            is DisconnectedState -> {
                // Only the button flags change here, so section visibility and the texts from the
                // previous state stay on screen.
                fragment.binding.buttonFive.isEnabled = false
                fragment.binding.cancelTest.isEnabled = false
                fragment.binding.buttonFour.isEnabled = false
                fragment.binding.buttonThree.isEnabled = true
            }


            is ReadyState -> {
                // The start controls become available and the cancel and finished controls are
                // hidden, so the user can begin a run.
                fragment.binding.testInProgressSection.isVisible = false
                fragment.bindTestResult(state.testSubjectInfo)
                fragment.binding.startTest.isVisible = true
                fragment.binding.buttonFive.isEnabled = true
                fragment.binding.cancelTest.isVisible = false
                fragment.binding.testFinished.isVisible = false
            }

            is TestInitiatedState -> {
                fragment.binding.testInProgressTitle.secondaryText.setText(R.string.connection_test_progress_section_title)
                fragment.binding.testInProgressSection.isVisible = true
                fragment.binding.titleOne.setText(R.string.download_speed)
                // The indeterminate progress bar shows until the first TestingState hides it.
                fragment.binding.progressBar.show()
                fragment.binding.group.isVisible = false
                fragment.binding.recyclerView.isVisible = true
                fragment.binding.estimateTimeMessage.isVisible = true
                // Clearing the log and the ping label keeps values from an earlier run from
                // showing while the new one starts.
                fragment.speedLogAdapter.items = emptyList()
                fragment.binding.labelTwo.setText(R.string.empty_value_placeholder)
                fragment.bindTestResult(state.testSubjectInfo)
                fragment.binding.startTest.isVisible = false
                fragment.binding.cancelTest.isVisible = true
                fragment.binding.cancelTest.isEnabled = true
                fragment.binding.testFinished.isVisible = false
            }

            is TestingState -> {
                fragment.binding.testInProgressTitle.secondaryText.setText(R.string.connection_test_progress_section_title)
                fragment.binding.testInProgressSection.isVisible = true
                fragment.binding.progressBar.hide()
                fragment.binding.group.isVisible = false
                fragment.binding.recyclerView.isVisible = true
                fragment.binding.estimateTimeMessage.isVisible = true
                // The float 1e-6f is widened and added to -1.0, which gives a cut-off of about
                // -0.999999. A sentinel of -1.0 falls below it and shows the placeholder, while an
                // average of 0.0 or 12.5 passes and is formatted.
                val pingStat = if (state.testInfo.averagePing > -1.0 + 1e-6f) {
                    fragment.getString(R.string.average_ping, state.testInfo.averagePing)
                } else fragment.getString(R.string.empty_value_placeholder)
                fragment.binding.labelTwo.text = pingStat
                // A null list of current speeds is shown as an empty log rather than keeping the
                // previous items.
                fragment.speedLogAdapter.items = state.testInfo.currentDownloadSpeeds ?: emptyList()
                // Scrolling to the last index keeps the newest speed sample in view as the log
                // grows.
                fragment.binding.recyclerView.scrollToPosition(fragment.speedLogAdapter.items.size - 1)
                // For the first 30 seconds after startTime the normal estimate text shows. For
                // example, a run started at 10:00:00 shows the normal text at 10:00:20 and the
                // long-time text at 10:00:31.
                fragment.binding.estimateTimeMessage.setText(
                    if (state.testInfo.startTime.plusSeconds(30) > LocalDateTime.now()
                    ) R.string.estimated_time_message
                    else R.string.estimated_long_time_message
                )
                fragment.bindTestResult(state.testSubjectInfo)
                fragment.binding.startTest.isVisible = false
                fragment.binding.cancelTest.isVisible = true
                fragment.binding.cancelTest.isEnabled = true
                fragment.binding.testFinished.isVisible = false
            }

            is FinishedState -> {
                // Results mode swaps the section title and the speed heading, hides the progress
                // bar, shows the result-only group, and replaces the live speeds with the final
                // speed log.
                fragment.binding.testInProgressTitle.secondaryText.setText(R.string.connection_test_results_section_title)
                fragment.binding.titleOne.setText(R.string.average_download_speed)
                fragment.binding.testInProgressSection.isVisible = true
                fragment.binding.progressBar.hide()
                fragment.binding.group.isVisible = true
                fragment.binding.recyclerView.isVisible = true
                fragment.binding.estimateTimeMessage.isVisible = false
                fragment.speedLogAdapter.items = state.testInfo.speedLog
                fragment.binding.recyclerView.scrollToPosition(fragment.speedLogAdapter.items.size - 1)
                fragment.binding.startTest.isVisible = false
                fragment.binding.cancelTest.isVisible = false
                fragment.binding.testFinished.isVisible = true
                // Restart is enabled only here in this file, so it becomes available once a run
                // has finished.
                fragment.binding.buttonFour.isEnabled = true
                fragment.bindTestResult(state.testSubjectInfo)
                with(state.testInfo) {
                    // Each statistic uses the same -1 cut-off as the testing branch, and any value
                    // that fails it shows the placeholder.
                    val downloadSpeedStat =
                            if (averageDownloadSpeed > -1.0 + 1e-6f) fragment.getString(
                                R.string.average_speed,
                                averageDownloadSpeed,
                            )
                            else fragment.getString(R.string.empty_value_placeholder)
                    fragment.binding.titleTwo.text = downloadSpeedStat
                    val pingStat = if (averagePing > -1.0 + 1e-6f) {
                        fragment.getString(R.string.average_ping, averagePing)
                    } else fragment.getString(R.string.empty_value_placeholder)
                    fragment.binding.labelTwo.text = pingStat
                    val packetLossStat = if (packetLoss > -1.0 + 1e-6f) {
                        fragment.getString(R.string.packets_loss_percent, packetLoss)
                    } else fragment.getString(R.string.empty_value_placeholder)
                    fragment.binding.labelOne.text = packetLossStat
                    // The cancel dialog may still be open when the test ends, so it is looked up
                    // by tag and closed. If no fragment has that tag, or the one found is not a
                    // DialogFragment, the safe cast returns null and dismiss is skipped.
                    fragment.childFragmentManager
                            .findFragmentByTag(CancelSpeedTestDialog.TAG)
                            .run { this as? DialogFragment }
                            ?.dismiss()
                }
            }

            is HistoryState -> {
                // A stored result is titled with its own test time in the locale's medium date and
                // time style instead of a fixed string resource.
                fragment.binding.testInProgressTitle.secondaryText.text = DateTimeFormatter
                        .ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.MEDIUM)
                        .format(state.testInfo.testDateTime)
                fragment.binding.titleOne.setText(R.string.average_download_speed)
                fragment.binding.testInProgressSection.isVisible = true
                fragment.binding.progressBar.hide()
                fragment.binding.group.isVisible = true
                fragment.binding.recyclerView.isVisible = true
                fragment.binding.estimateTimeMessage.isVisible = false
                // The stored speed log is shown in full and scrolled to its newest entry, the same
                // way as a finished live run.
                fragment.speedLogAdapter.items = state.testInfo.speedLog
                fragment.binding.recyclerView.scrollToPosition(fragment.speedLogAdapter.items.size - 1)
                fragment.bindTestResult(state.testSubjectInfo)
                with(state.testInfo) {
                    val downloadSpeedStat =
                            if (averageDownloadSpeed > -1.0 + 1e-6f) fragment.getString(
                                R.string.average_speed,
                                averageDownloadSpeed
                            )
                            else fragment.getString(R.string.empty_value_placeholder)
                    fragment.binding.titleTwo.text = downloadSpeedStat
                    val pingStat = if (averagePing > -1.0 + 1e-6f) {
                        fragment.getString(R.string.average_ping, averagePing)
                    } else fragment.getString(R.string.empty_value_placeholder)
                    fragment.binding.labelTwo.text = pingStat
                    val packetLossStat = if (packetLoss > -1.0 + 1e-6f) {
                        fragment.getString(R.string.packets_loss_percent, packetLoss)
                    } else fragment.getString(R.string.empty_value_placeholder)
                    fragment.binding.labelOne.text = packetLossStat
                }
                // The start, cancel and finished controls are all hidden because a past result
                // cannot be run or cancelled.
                fragment.binding.startTest.isVisible = false
                fragment.binding.cancelTest.isVisible = false
                fragment.binding.testFinished.isVisible = false
                // The delete control is made visible only in this branch, and no branch in this
                // file hides it again.
                fragment.binding.deleteTest.isVisible = true
            }
        }
    }
}

/** The binding's views under the names the states use. */
private val FragmentConnectionTestBinding.buttonThree get() = finish
private val FragmentConnectionTestBinding.buttonFour get() = restartTest
private val FragmentConnectionTestBinding.buttonFive get() = startTestButton
private val FragmentConnectionTestBinding.titleOne get() = downloadSpeedTitle
private val FragmentConnectionTestBinding.titleTwo get() = downloadSpeedValueResult
private val FragmentConnectionTestBinding.labelOne get() = packetsLossValue
private val FragmentConnectionTestBinding.labelTwo get() = pingValue
private val FragmentConnectionTestBinding.progressBar get() = initTestProgress
/**
 * The result-only group is made visible only by the finished and history branches and is hidden by
 * the initiated and testing branches.
 */
private val FragmentConnectionTestBinding.group get() = resultOnlyViews
/**
 * The speed log list is driven by speedLogAdapter, and every branch that shows it also scrolls it
 * to its last item.
 */
private val FragmentConnectionTestBinding.recyclerView get() = speedLogs

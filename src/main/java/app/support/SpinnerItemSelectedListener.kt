/*
 * Handles a support-type spinner selection by updating the form, starting log attachment
 * preparation for issue reports, and setting contact and access state. For report or login issues
 * it prepares speaker logs and app logs as non-deletable attachments. Each is prepared only when
 * no ready attachment of that type exists and its atomic flag can be claimed. Each preparation is
 * launched in the view model's scope, and an exception thrown while launching is logged and stored
 * as a Failure attachment. The preselected-type map then decides whether the hint or the
 * assistant-access checkbox is shown, and submit enablement is recomputed after each access
 * change.
 */
package app.support

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.speaker5.ApiConnectionState
import app.support.model.AttachmentType
import app.support.model.DownloadProgress
import app.support.model.Failure
import app.support.model.FileReady
import app.support.model.SupportFile
import com.dravovex.connect.databinding.FilterFormBinding
import com.google.android.material.checkbox.MaterialCheckBox
import com.dravovex.connect.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.Logger
import kotlin.random.Random

class SpinnerItemSelectedListener(
    private val viewModel: SupportContactFragment,
    private val binding: FilterFormBinding,
    private val hintView: TextView,
    private val checkBox: MaterialCheckBox,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // A position outside supportTypes gives null, and that null is still passed to the view
        // update and stored as the support type.
        val selected = viewModel.supportTypes.getOrNull(position)

        viewModel.updateSupportTypeViews(binding, selected)
        viewModel.viewModel.supportType = selected
        if (selected == SupportType.REPORT_ISSUES || selected == SupportType.LOGIN_ISSUES) {
            // Both "already ready" checks below use this one snapshot, taken before either
            // preparation starts.
            val existingAttachments = viewModel.viewModel.attachments.value

            if (existingAttachments.none {
                    it.type == AttachmentType.SPEAKER_LOGS && it.preparationState is FileReady
                }) {
                with(viewModel.viewModel) {
                    // This blocks the calling thread until observeRequest returns. Speaker logs
                    // are fetched only when the result is an ApiConnectionState.
                    val connection = runBlocking {
                        observeRequest()
                    }
                    if (connection is ApiConnectionState) {
                        // Only the caller that flips isSubmitting from false to true goes on, so a
                        // repeat selection while the flag is set skips the speaker-log step.
                        val compareAndSet = isSubmitting.compareAndSet(false, true)
                        if (compareAndSet) {
                            val existingAttachment =
                                attachments.value.firstOrNull { it.type == AttachmentType.SPEAKER_LOGS }
                            // The id of an existing speaker-log attachment is reused, so the new
                            // state refers to the same attachment. Otherwise a random id is used.
                            var currentJob = SupportFile(
                                id = existingAttachment?.id ?: Random.nextInt(),
                                type = AttachmentType.SPEAKER_LOGS,
                                preparationState = DownloadProgress(filename = null, progress = null),
                                deletable = false
                            )
                            // The catch covers only exceptions thrown by launch itself. It records
                            // a Failure that carries the exception's message.
                            try {
                                viewModelScope.launch {
                                    removeSupportFile(currentJob)
                                }
                            } catch (e: Exception) {
                                Logger.instance.wtf(e, "Terrible failure downloading logs from speaker")
                                upsertAttachment(
                                    currentJob.copy(
                                        preparationState = Failure(
                                            message = e.message,
                                            cause = e
                                        )
                                    )
                                )
                            } finally {
                                // The flag is cleared as soon as launch returns, whether or not it
                                // threw.
                                isSubmitting.set(false)
                            }
                        }
                    }
                }
            }

            if (existingAttachments.none {
                    it.type == AttachmentType.APP_LOGS && it.preparationState is FileReady
                }) {
                with(viewModel.viewModel) {
                    // App logs use their own flag, isClosed, so this step does not depend on the
                    // speaker-log flag.
                    val compareAndSet = isClosed.compareAndSet(false, true)
                    if (compareAndSet) {
                        val existingAttachment =
                            attachments.value.firstOrNull { it.type == AttachmentType.APP_LOGS }
                        var currentJob = SupportFile(
                            id = existingAttachment?.id ?: Random.nextInt(),
                            type = AttachmentType.APP_LOGS,
                            preparationState = DownloadProgress(
                                filename = application.getString(R.string.app_name),
                                progress =  null
                            ),
                            deletable = false
                        )
                        try {
                            viewModelScope.launch {
                                ExportLogsJob(this@with, currentJob)()
                            }
                        } catch (e: Exception) {
                            // Unlike the speaker branch, this Failure keeps only the cause and has
                            // a null message.
                            Logger.instance.wtf(e, "Terrible failure zipping logs from application")
                            upsertAttachment(
                                currentJob.copy(
                                    preparationState = Failure(
                                        message = null,
                                        cause = e
                                    )
                                )
                            )
                        } finally {
                            isClosed.set(false)
                        }
                    }
                }
            }

        }
        // Recomputed because supportType and attachments may have just changed.
        viewModel.viewModel.updateSubmitEnabled()

        val supportType = viewModel.preselectedSupportTypes
        // Only a type mapped to true takes this branch. An absent type, a type mapped to false, or
        // a null selection goes to the else branch.
        if (supportType.containsKey(selected) && supportType[selected] == true) {
            hintView.visibility = View.VISIBLE
            checkBox.visibility = View.GONE

            viewModel.updateContactInfoVisible(binding, true)
            viewModel.viewModel.hasPremiumAccess = true
            // Called again because hasPremiumAccess changed after the earlier recompute.
            viewModel.viewModel.updateSubmitEnabled()
        } else {
            viewModel.viewModel.hasPremiumAccess = false
            viewModel.viewModel.updateSubmitEnabled()
            hintView.visibility = View.GONE
            checkBox.visibility = View.VISIBLE

            // The checkbox and the contact-info visibility both mirror the stored assistant
            // access, so switching types restores the user's earlier choice.
            checkBox.isChecked = viewModel.viewModel.hasAssistantAccess

            viewModel.updateContactInfoVisible(binding, viewModel.viewModel.hasAssistantAccess)
        }
    }

    /**
     * An empty selection changes nothing, and the views keep their last state.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

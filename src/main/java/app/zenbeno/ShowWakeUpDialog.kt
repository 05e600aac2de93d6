/*
 * Reacts to a wake-up source selection, possibly showing a dialog and then starting a change job.
 * The current user's uid scopes per-user "do not ask" flags read from the settings store. If a
 * flag is not true, a one-time WakeupSource event goes to dialogEvents. The device job is launched
 * whether or not a user exists or a dialog was emitted.
 */
package app.zenbeno

import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.OneTimeEvent
import com.dravovex.streamunlimitedapi.model.base.ApiWakeUpSource
import kotlinx.coroutines.launch
import logging.Logger3
import app.settings3.WakeupSource
import storage.SessionStorage

internal class ShowWakeUpDialog(
    private val presenter: VisibilityHelper,
    private val wakeUpSource: ApiWakeUpSource,
) {
    suspend operator fun invoke(
        source: ApiWakeUpSource
    ) {
        val viewModel = presenter.viewModel
        val userEmail = viewModel.connection.getCurrentUser()?.uid
        // With no signed-in user, the prompt is only logged, but execution still falls through to
        // the launch below.
        if (userEmail == null) {
            Logger3.log("User disappeared while trying to show dialog")
        } else {
            // Let's not show the dialog every time
            val settingsStore = viewModel.settingsStore
            val dialogEvents = viewModel.dialogEvents
            when (source) {
                ApiWakeUpSource.coaxial -> {
                    // The key combines the uid with a fixed name, so each user keeps an
                    // independent opt-out per input.
                    val coaxDoNotAskLater = settingsStore.store.getBoolean(
                        SessionStorage.key(userEmail, "coaxDoNotAsk")
                    )
                    // A missing value (null) counts like false, so the dialog shows until the flag
                    // is explicitly stored as true.
                    if (coaxDoNotAskLater != true) {
                        dialogEvents.emit(
                            OneTimeEvent(
                                WakeupSource(
                                    R.string.wakeup_source_dialog_title,
                                    R.string.wakeup_source_dialog_coax_message,
                                    source
                                )
                            )
                        )
                    }
                }

                ApiWakeUpSource.optical -> {
                    val optDoNotAskLater = settingsStore.store.getBoolean(
                        SessionStorage.key(userEmail, "optDoNotAsk")
                    )
                    if (optDoNotAskLater != true) {
                        dialogEvents.emit(
                            OneTimeEvent(
                                WakeupSource(
                                    R.string.wakeup_source_dialog_title,
                                    R.string.wakeup_source_dialog_opt_message,
                                    source
                                )
                            )
                        )
                    }
                }

                else -> {}
            }
        }

        // Both the requested source and the one captured at construction go to the job.
        viewModel.launchOnDevice(
            WakeUpSourceChangeJob(source, wakeUpSource)::run
        )
    }
}

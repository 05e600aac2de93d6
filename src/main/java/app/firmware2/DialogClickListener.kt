/*
 * Routes a click from one of several dialogs to that dialog's action. The constructor's action
 * code picks the branch, and _this is cast to the type that branch expects, so a code paired with
 * the wrong object throws ClassCastException when the user clicks. The clicked index which matters
 * only in the fallback branch.
 */
package app.firmware2

import android.content.DialogInterface
import app.feedback.AttachFileDialog
import app.mainactivity.MaxVolumeViolationDialogFragment
import app.onboarding2.ConnectingDialogFragment
import app.onboarding4.OnboardingHost
import app.brarivia.IpAddressDialogFragment
import app.support.SupportContactFragment
import com.dravovex.connect.main.MainWithPlayerActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import navigation.FirmwareUpdateTarget

class DialogClickListener(
    private val _this : Any,
    private val action : Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {

        // Only actions 0 and 1 use this target, as the destination of the firmware update screen.
        val target = FirmwareUpdateTarget.DEFAULT

        when(action) {
            0 -> {
                FirmwareUpdateDialog.apply {
                    with(_this as FirmwareUpdateDialog) {
                        // MainScope dispatches on the main thread, so startUpdate begins only
                        // after this click handler returns. The navigation below does not wait for
                        // it, and startUpdate's Boolean result is dropped.
                        MainScope().launch {
                            updateManager.startUpdate()
                        }
                        (U() as MainWithPlayerActivity).navigateToFirmwareUpdate(target)
                    }
                }
            }
            1 -> {
                ForcedFirmwareUpdateDialog.apply {
                    with(_this as ForcedFirmwareUpdateDialog) {
                        (U() as MainWithPlayerActivity).navigateToFirmwareUpdate(target)
                    }
                }
            }
            2 -> {
                MaxVolumeViolationDialogFragment.DIALOG_ID.apply {
                    // For this code, _this is a callback that takes no arguments, and it is run as
                    // it is.
                    with(_this as (() -> Unit)) { this() }
                }
            }
            3 -> {
                ConnectingDialogFragment.DEFAULT_STYLE.apply {
                    // If E is not an OnboardingHost, the navigation is skipped, but P0(false,
                    // false) still runs.
                    with(_this as ConnectingDialogFragment) {
                        (E as? OnboardingHost)?.navigateAfterOnboarding()
                        P0(false, false)
                    }
                }
            }
            4 -> {
                IpAddressDialogFragment.apply {
                    with(_this as IpAddressDialogFragment) {
                        P0(false, false)
                    }
                }
            }
            else -> {
                // Every other action code lands here and reads which as the chosen item: 0 asks
                // for images, 1 asks for videos, and any other index does nothing.
                AttachFileDialog.apply {
                    with(_this as AttachFileDialog) {
                        when (which) {
                            0 -> {
                                with(E as SupportContactFragment) {
                                    attachmentPicker.a("image/*")
                                }
                            }
                            1 -> {
                                with(E as SupportContactFragment) {
                                    attachmentPicker.a("video/*")
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Bundles several fragment actions into one Function0, so each can be passed wherever a
 * no-argument lambda is expected, with the action fixed by kind at construction. The UI actions
 * either ask the system to turn on Bluetooth, launch the fragment's permission launcher with the
 * view model's required permissions, or have the view model show a screen titled for Bluetooth
 * off, permission required or manual onboarding. The speaker branch reads a parcelable argument
 * stored under EXTRA_SPEAKER.
 */
package app.onboarding2

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import androidx.appcompat.widget.Toolbar
import androidx.core.os.BundleCompat
import app.speaker3.NonOnboardedSpeaker
import com.dravovex.connect.R

/**
 * kind selects the behaviour: 0 returns the toolbar navigation icon (null where the set-up's layout
 * has no toolbar), 1 to 5 run a UI action and return Unit, and any other value reads the speaker
 * argument.
 */
class PermissionActionLambda(
    private val owner: BleOnboardingFragment,
    private val kind: Int,
) : Function0<Any?> {

    /**
     * invoke reaches this only for kinds 1 to 5. Kind 5, and any value not listed, falls through
     * to the manual-onboarding screen.
     */
    fun runAction() {
        when (kind) {
            1 -> {
                // Opens the system prompt to turn on Bluetooth. Its result is not awaited here.
                owner.startActivity(
                    Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                    null,
                )
            }
            2 -> {
                owner.viewModel.showScreen(
                    owner.requireContext(),
                    owner.childFragmentManager,
                    owner.getString(R.string.bluetooth_disabled_title),
                )
            }
            3 -> {
                val permissions = owner.viewModel.requiredPermissions()
                // The list is converted because the launcher takes an Array<String>.
                owner.permissionLauncher.launch(permissions.toTypedArray())
            }
            4 -> {
                owner.viewModel.showScreen(
                    owner.requireContext(),
                    owner.childFragmentManager,
                    owner.getString(R.string.bluetooth_permission_required_title),
                )
            }
            else -> {
                owner.viewModel.showScreen(
                    owner.requireContext(),
                    owner.childFragmentManager,
                    owner.getString(R.string.manual_onboarding_screen_title),
                )
            }
        }
    }

    override operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                val icon = owner.requireView().findViewById<Toolbar?>(R.id.toolbar)?.getNavigationIcon()
                return icon
            }
            1,
            2,
            3,
            4,
            5 -> {
                runAction()
                return Unit
            }
            else -> {
                val bundle = owner.requireArguments()
                val speaker: NonOnboardedSpeaker? =
                    if (Build.VERSION.SDK_INT >= 33)
                        BundleCompat.getParcelable(bundle, "EXTRA_SPEAKER", NonOnboardedSpeaker::class.java)
                    else
                        bundle.getParcelable("EXTRA_SPEAKER")
                // Throws if the argument is missing, so the fragment must be created with
                // EXTRA_SPEAKER set.
                return speaker!!
            }
        }
    }
}

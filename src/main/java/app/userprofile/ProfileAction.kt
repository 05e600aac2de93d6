/*
 * Turns a numeric dispatch code into one profile-screen action, run through the fragment's
 * activity, its session manager or an explicit intent.
 */
package app.userprofile

import android.content.Intent
import com.dravovex.connect.settings.userprofile.removal.DeleteUserAccountActivity

// 0 and any other value: leave the screen, 1: log out, 2: open account deletion.
class ProfileAction(private val fragment: UserProfileFragment, private val dispatch: Int) : () -> Unit {
    override fun invoke() {
        when (dispatch) {
            0 -> {
                // activity is null once the fragment is detached, and the safe call then skips
                // navigation.
                fragment.activity?.onBackPressed()
            }
            1 -> {
                fragment.authService.logoutAllActiveUsers()
            }
            2 -> {
                // requireContext throws when the fragment is not attached to a context.
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        DeleteUserAccountActivity::class.java
                    )
                )
            }
            else -> {
                fragment.activity?.onBackPressed()
            }
        }
    }
}

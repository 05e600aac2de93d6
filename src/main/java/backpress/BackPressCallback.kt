package backpress

import androidx.activity.OnBackPressedCallback
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity

/**
 * Back on any tab but home returns to the home tab; the main screen enables it only away from
 * home, so back on home leaves the app as usual.
 */
class BackPressCallback(private val activity: MainWithPlayerActivity) : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        activity.binding.mainBottomBar.selectedItemId = R.id.main_bottom_home
    }
}

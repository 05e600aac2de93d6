package app.mainactivity

import android.view.View
import androidx.core.splashscreen.SplashScreen
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.callbacks.ActivityCallback
import app.common.EventBus
import com.dravovex.connect.main.MainWithPlayerActivity

class MainWindowInsetsListener(
    val activity: MainWithPlayerActivity,
) : SplashScreen.KeepOnScreenCondition, OnApplyWindowInsetsListener, s8.i_2, s8.h_2 {

    /**
     * The splash screen stays up while isLoggedIn is still null and is released once it holds
     * either value.
     */
    override fun shouldKeepOnScreen(): Boolean {
        if (activity.isLoggedIn == null) return true
        return false
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val hasIme = insets.isVisible(WindowInsetsCompat.Type.ime())
        // IME insets are merged with the system bars, so with the keyboard open the bottom inset
        // is the keyboard height.
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())

        // With the keyboard open the bottom navigation height is taken off the bottom padding
        val bottomNavHeight = if (hasIme) activity.binding.bottomNavigation.height else 0
        // Example: a 900 px bottom inset with a 168 px navigation bar gives 732 px of bottom
        // padding.
        val adjustedBottom = systemBars.bottom - bottomNavHeight

        view.setPadding(systemBars.left, systemBars.top, systemBars.right, adjustedBottom)
        EventBus.post(ActivityCallback(3, activity, hasIme))
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}

package app.settings2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * What the settings host ([MainSettingsFragment]) offers the screens it holds as child fragments:
 * they find it as their parent fragment and open further screens, dialogs and activities through
 * it, so that back navigation stays within the settings tab.
 */
interface DialogHost {
    /** Puts [fragment] on top under [tag], or returns to it when a screen of that tag is open. */
    fun openFragment(fragment: Fragment, tag: String)

    /** Opens the screen [fragmentFactory] makes as the only one above the settings list. */
    fun navigateToFragment(id: String, fragmentFactory: () -> Any)

    /** Shows [fragment] unless a dialog under [tag] is already shown. */
    fun addFragmentIfMissing(fragment: DialogFragment, tag: String)

    fun launchActivity(intentFactory: (Context) -> Pair<Intent, Bundle?>)

    /** Starts the activity [factory] describes; its result comes back to the host. */
    fun launchActivityForResult(factory: (Context) -> Pair<Intent, Bundle?>)
}

/** Screens that navigate further name the same host this way. */
typealias SettingsNavigator = DialogHost

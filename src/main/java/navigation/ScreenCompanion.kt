package navigation

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.support.SupportType

/**
 * Opens screens that other screens show over themselves.
 */
object ScreenCompanion {

    /** The support form; made by the fragment factory, so its screen is looked up by name. */
    private const val SUPPORT_SCREEN = "app.support.SupportContactFragment"

    /**
     * Shows the support form as a dialog over the current screen, offering [supportTypes] with
     * [supportType] chosen first and the [preselected] ones ticked.
     */
    fun showSupport(
        fragmentManager: FragmentManager,
        parentScreenName: String,
        supportType: SupportType,
        supportTypes: List<SupportType>,
        preselected: Map<SupportType, Boolean>,
    ) {
        val fragment = fragmentManager.fragmentFactory.instantiate(ScreenCompanion::class.java.classLoader!!, SUPPORT_SCREEN)
        fragment.arguments = bundleOf(
            "parent_screen_name" to parentScreenName,
            "support_type" to supportType,
            "support_types" to ArrayList(supportTypes),
            "preselected_support_types" to HashMap(preselected),
        )
        (fragment as DialogFragment).show(fragmentManager, SUPPORT_SCREEN)
    }
}

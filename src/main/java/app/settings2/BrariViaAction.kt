package app.settings2

import app.userprofile.UserProfileFragment

/**
 * Opens the speaker selector or the user profile screen through the parent fragment, when it is a [DialogHost].
 */
class BrariViaAction(
    private val fragment: SettingsFragment,
    private val caseId: Int,
) : () -> Unit {

    /**
     * If parentFragment is null or not a DialogHost, neither case does anything.
     */
    override fun invoke() {
        when (caseId) {
            0 -> {
                (fragment.parentFragment as? DialogHost)?.navigateToFragment("BrariViaFragment", ScreenFactory.SPEAKER_SELECTOR_PAGE)
            }
            else -> {
                (fragment.parentFragment as? DialogHost)?.let { host ->
                    val targetFragment = UserProfileFragment()
                    val tag = UserProfileFragment.TAG
                    host.openFragment(targetFragment, tag)
                }
            }
        }
    }

}

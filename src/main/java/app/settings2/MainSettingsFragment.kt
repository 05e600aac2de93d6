/*
 * Hosts a stack of settings screens in one child fragment container and moves between them by tag,
 * each tag also naming its back-stack entry. On a fresh start, onViewCreated seeds the general
 * settings screen; openFragment, navigateToFragment and navigateDeep then replace, pop or push
 * child fragments. A back-press callback pops the child stack only while it holds more than one
 * entry, and the back-stack listener, onResume and onPause keep its enabled flag in step.
 */
package app.settings2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.dravovex.connect.R
import nn.Logger
import app.collections.util.AppHelpers
import app.auth.SessionManager
import org.koin.android.ext.android.inject
import app.ui4.BackHandlingFragment
import app.ui4.ScreenNavigator
import app.mainactivity.ActivityNavigator

internal class MainSettingsFragment : BackHandlingFragment(), PreferenceFlow, ActivityNavigator, ScreenNavigator {
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // One entry is the seeded root; in the else branch the press is still consumed, only
            // logged.
            val onBackPressed = childFragmentManager.backStackEntryCount > 1
            if (onBackPressed) {
                childFragmentManager.popBackStack()
            } else {
                Logger.logger.info("onBackPressed not handled. Not finishing the activity")
            }
        }
    }
    /**
     * With one entry or none the callback is disabled, so back presses pass on to other callbacks
     * or the activity.
     */
    private val backStackListener = {
        val entryCount = childFragmentManager.backStackEntryCount > 1
        backPressCallback.isEnabled = entryCount
    }

    private val store: SessionManager by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_settings_coordinator, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With saved state the child manager restores its fragments and back stack itself, so
        // adding the root again would duplicate it.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                add(
                    R.id.childFragmentsHolder,
                    GeneralSettingsFragment(),
                    "GeneralSettingsFragment"
                )
                // navigateToGeneralSettings and navigateToFragment pop back to this named root
                // entry.
                addToBackStack("GeneralSettingsFragment")
            }
        }
    }

    /**
     * Map keys in insertion order form the chain of screens, the last being the target; child
     * fragments already present under those tags are reused.
     */
    fun navigateDeep(navigationData: LinkedHashMap<String, SettingsFragmentFactory>) {
        Logger.logger.debug("navigateDeepToFragment {${navigationData.keys}}")
        if (navigationData.isEmpty()) {
            Logger.logger.debug("navigateDeepToFragment empty navigation data")
            return
        }
        val lastDestination = navigationData.entries.lastOrNull()
            ?: return Logger.logger.debug("navigateDeepToFragment empty? navigation data")

        val finalFragment = childFragmentManager.findFragmentByTag(lastDestination.key)
        if (childFragmentManager.fragments.last() == finalFragment) {
            Logger.logger.debug("Probably already navigated. Do nothing")
            return
        }

        // Target exists below other screens: popping to its entry with flags 0 keeps it and drops
        // the entries above.
        if (finalFragment != null) {
            Logger.logger.debug("Final target is deep. Pop")
            childFragmentManager.popBackStackImmediate(
                /* name = */ lastDestination.key,
                /* flags = */ 0
            )
            return
        }

        // Ends as the first key, other than the target, that has no fragment. When the target is the
        // first missing key, it ends as the last parent on screen, or the target if there is none.
        var nearestMissingParent: String? = null
        //search for a parent, which is not on the screen yet
        for ((parent, _) in navigationData) {
            // Example: keys A, B, C with target C; if A and B exist and C does not, the choice
            // goes A, B, then stays B at C; if A is missing, the loop stops at A.
            val parentFragment = childFragmentManager.findFragmentByTag(parent)
            if (parentFragment != null) {
                if (parent == lastDestination.key) {
                    nearestMissingParent = null
                } else {
                    nearestMissingParent = parent
                }
            } else {
                if (parent == lastDestination.key) {
                    nearestMissingParent = nearestMissingParent ?: parent
                } else {
                    nearestMissingParent = parent
                }
                break
            }
        }

        // With B chosen, A is skipped, navigateToFragment pops back to B unless it is newest, then
        // C opens above it.
        if (nearestMissingParent != null) {
            var popped = false
            // Earlier keys are skipped. The chosen one is reached through navigateToFragment,
            // and later keys are pushed on top in map order.
            navigationData.forEach { id, fragmentFactory ->
                if (!popped) {
                    if (id == nearestMissingParent) {
                        popped = true
                        navigateToFragment(id, fragmentFactory)
                    }
                } else {
                    // A factory result that is not a Fragment throws ClassCastException here.
                    openFragment(fragmentFactory() as Fragment, id)
                }
            }
        }
    }

    /**
     * Immediate pop with flags 0 keeps the root and removes everything above it before returning.
     */
    override fun navigateToGeneralSettings() {
        childFragmentManager.popBackStackImmediate(
            "GeneralSettingsFragment",
            0
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tied to this fragment's lifecycle, so the dispatcher uses the callback only while the
        // fragment is started and drops it on destroy.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            backPressCallback
        )

        childFragmentManager.addOnBackStackChangedListener(backStackListener)

    }

    /**
     * New tag: replace into the container with a back-stack entry of the same name. Existing tag:
     * pop asynchronously back to it, leaving the passed fragment unused.
     */
    override fun openFragment(fragment: Fragment, tag: String) {
        Logger.logger.info("openFragment $tag")
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            childFragmentManager.commit {
                replace(
                    R.id.childFragmentsHolder,
                    fragment,
                    tag
                )
                addToBackStack(tag)
            }
        } else {
            childFragmentManager.popBackStack(tag, 0)
        }
    }

    /**
     * Missing id: return to the root, then open the screen, so it sits directly above the root.
     * Present but not newest: pop back to it. Already newest: no change.
     */
    override fun navigateToFragment(id: String, fragmentFactory: SettingsFragmentFactory) {
        val currentDialog = childFragmentManager.findFragmentByTag(id)
        Logger.logger.info(" navigateToFragment $id")
        if (currentDialog == null) {
            childFragmentManager.popBackStackImmediate(
                "GeneralSettingsFragment",
                0
            )
            openFragment(fragmentFactory() as Fragment, id)
        } else if (childFragmentManager.fragments.last() != currentDialog) {
            childFragmentManager.popBackStackImmediate(
                /* name = */ id,
                /* flags = */ 0,
            )
        }
    }

    override fun onResume() {
        super.onResume()
        val entryCount = childFragmentManager.backStackEntryCount > 1
        backPressCallback.isEnabled = entryCount
    }

    override fun onPause() {
        super.onPause()
        // Turned off on pause, so back presses pass on instead of popping the child stack.
        backPressCallback.isEnabled = false
    }

    override fun showFragment(tag: String) {
        AppHelpers.showSupportDialogDefaults(
            context = requireContext(),
            currentUser = store.getCurrentUser(),
            manager = childFragmentManager,
            containerId = R.id.childFragmentsHolder,
            dialogTag = tag,
        )
    }

    /**
     * The tag lookup keeps a second dialog with the same tag from being shown.
     */
    override fun addFragmentIfMissing(fragment: DialogFragment, tag: String) {
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            fragment.show(childFragmentManager, tag)
        }
    }

    override fun launchActivity(intentFactory: (Context) -> Pair<Intent, Bundle?>) {
        // A null context means the fragment is detached; the factory is then not called and
        // nothing starts.
        context?.let { context ->
            val (intent, bundle) = intentFactory(context)
            startActivity(
                /* intent = */ intent,
                /* options = */ bundle
            )
        }
    }

    override fun launchActivityForResult(factory: (Context) -> Pair<Intent, Bundle?>) {
        // The host activity serves as the Context; the result returns through onActivityResult
        // with request code 3434.
        activity?.let { context ->
            val (intent, bundle) = factory(context)
            startActivityForResult(
                /* intent = */ intent,
                /* requestCode = */ 3434,
                /* options = */ bundle
            )
        }
    }
}

/*
 * Shows a song picker in a dialog: a toolbar above a frame that holds two child fragments, a
 * NoSpeakerFragment and a browser built by ContentFragmentFactory with a SongSelectorFilter keyed
 * SELECT_SONG. When a child posts a SELECT_SONG result, its playbackRoles parcelable is sent to
 * the caller under params.requestKey as track_key, and the dialog closes. Children are looked up
 * by tag before they are added, so a recreated view reuses restored children instead of stacking
 * new ones. The dialog's key listener set in onResume handles Back.
 */
package app.modal

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBindings
import app.browser2.Listener
import app.browser2.NoSpeakerFragment
import app.browser2.SongSelectorFilter
import com.dravovex.connect.utils.autoCleared
import app.eq.profile.ContentFragmentFactory
import app.ui.binding.ToolbarBinding2
import app.ui4.ThemedFragment
import com.google.android.material.appbar.MaterialToolbar
import com.dravovex.connect.R
import kotlin.properties.ReadWriteProperty

class BrowserModalFragment : ThemedFragment(), Listener {
    /** Who asked for a song: its request key gets the chosen roles back. */
    val params: BrowserModalParams by lazy(LazyThreadSafetyMode.NONE) { requireArguments().getParcelable<BrowserModalParams>("arg_params")!! }

    /**
     * binding is assigned in onCreateView, which runs before onViewCreated reads its toolbar.
     */
    private val bindingHolder: ReadWriteProperty<Fragment, ToolbarBinding2> = autoCleared(this)
    private var binding: ToolbarBinding2 by bindingHolder

    override fun getTheme(): Int {
        return R.style.ContextDialog
    }

    companion object {
        /**
         * These tags let onViewCreated and clearFragments find both children again after
         * recreation.
         */
        private const val BROWSER_TAG = "ContentFragment"
        private const val DISCONNECTED_BROWSER_TAG = "DisconnectedSpeakerBrowserFragment"
    }

    /**
     * The callback is created disabled and nothing here enables it, so the dispatcher skips it
     * while it is registered.
     */
    private val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            return
        }
    }

    /**
     * Removes both browser fragments from the child fragment manager.
     */
    fun clearFragments() {
        // Runs pending child transactions first, so a child whose add is still queued is found by
        // tag and removed too.
        childFragmentManager.executePendingTransactions()
        val connectedFragment = childFragmentManager.findFragmentByTag(BROWSER_TAG)
        val disconnectedFragment = childFragmentManager.findFragmentByTag(DISCONNECTED_BROWSER_TAG)
        // One transaction removes whichever children are present; with neither present it commits
        // an empty transaction.
        val transaction = childFragmentManager.beginTransaction()
        if (disconnectedFragment != null) {
            transaction.remove(disconnectedFragment)
        }
        if (connectedFragment != null) {
            transaction.remove(connectedFragment)
        }
        transaction.commit()
    }

    override fun refresh() {
        backPressCallback.handleOnBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds the views by hand: both the frame and the toolbar must be in the layout, or a
        // NullPointerException names the missing ID. The frame is checked before the toolbar, and
        // a root that is not a ConstraintLayout fails the cast.
        val root = inflater.inflate(R.layout.fragment_browser_modal, container, false)
        val actualBrowserFrameLayout =
            ViewBindings.findChildViewById<FrameLayout>(root, R.id.actualBrowserFrameLayout)
        if (actualBrowserFrameLayout != null) {
            val modalBrowserToolbar = ViewBindings.findChildViewById<MaterialToolbar>(root, R.id.modalBrowserToolbar)
            if (modalBrowserToolbar != null) {
                binding = ToolbarBinding2(
                    root as ConstraintLayout,
                    modalBrowserToolbar
                )
                return binding.root
            }
        }
        val missingId: Int = if (actualBrowserFrameLayout == null) {
            R.id.actualBrowserFrameLayout
        } else {
            R.id.modalBrowserToolbar
        }
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
    }

    override fun onResume() {
        super.onResume()
        // Replaces any earlier key listener on the dialog. Back is consumed only on key release,
        // where it dismisses; forward-delete is consumed on both press and release; other keys
        // pass through.
        dialog?.setOnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                return@setOnKeyListener true
            }
            if (keyCode == KeyEvent.KEYCODE_FORWARD_DEL) {
                return@setOnKeyListener true
            }
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { dismiss() }
        // Runs queued child transactions so that restored or earlier-added children are visible to
        // the findFragmentByTag calls below.
        childFragmentManager.executePendingTransactions()
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressCallback)
        var disconnectedFragment = childFragmentManager.findFragmentByTag(DISCONNECTED_BROWSER_TAG)
        val connectedFragment = childFragmentManager.findFragmentByTag(BROWSER_TAG)
        val transaction = childFragmentManager.beginTransaction()
        // On first creation no child exists. After recreation the restored child is reused, so the
        // frame gets no duplicate.
        if (disconnectedFragment == null) {
            disconnectedFragment = NoSpeakerFragment()
            disconnectedFragment.arguments = Bundle().apply {
                putString("parent_title", null)
            }
            transaction.add(
                R.id.actualBrowserFrameLayout,
                disconnectedFragment,
                DISCONNECTED_BROWSER_TAG
            )
        }
        // show runs for both new and restored children, so a restored child that was hidden
        // becomes visible.
        transaction.show(disconnectedFragment)
        // The SELECT_SONG result listener is registered for every view, including restored ones.
        // It lives only as long as the view lifecycle.
        childFragmentManager.setFragmentResultListener(
            "SELECT_SONG",
            viewLifecycleOwner
        ) { _, result ->
            // The chosen roles go back to the requester under "track_key", and the picker closes.
            setFragmentResult(params.requestKey, bundleOf("track_key" to result.getParcelable<Parcelable>("playbackRoles")))
            refresh()
            dismiss()
        }
        // The browser is added after the NoSpeakerFragment in the same frame, so its view comes
        // later in the frame's child order.
        if (connectedFragment == null) {
            // The filter's SELECT_SONG string matches the key of the result listener above.
            transaction.add(
                R.id.actualBrowserFrameLayout,
                ContentFragmentFactory.create(
                    true,
                    getString(R.string.settings_alarm_title),
                    SongSelectorFilter("SELECT_SONG"),
                ),
                BROWSER_TAG
            )
        }
        // A single commit applies the adds and the show together. Commit is asynchronous, so the
        // children appear after this method returns.
        transaction.commit()
    }
}

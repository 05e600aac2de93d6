/*
 * Shows a themed context menu for one browser item. The item's path and optional ApiRoles come
 * from the fragment arguments and are handed to the ContextMenuActionHandler view model. On first
 * creation it picks a tag from those arguments and adds ContextStartFragment to the contextContent
 * container, or dismisses itself when no tag is found. Later screens are stacked through the child
 * fragment manager with back-stack entries. Results of item loads, actions and playlist updates go
 * through BrowserResultHandler with this fragment.
 */
package com.dravovex.connect.mediabrowser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import logging.Logger3
import app.ui4.BackHandlingFragment as BaseDialogFragment
import app.ui4.ThemedFragment
import app.browser.ItemAdditionalInfo
import app.browser.Playlist
import app.browser.PlaylistCreateForm
import app.browser.PlaylistSelectMenu
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentContextMenuDialogBinding
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import app.contextmenu.AdditionalContextInfoFragment
import app.contextmenu.ContextMenuActionHandler
import app.contextmenu.ContextStartFragment
import app.endofsupport.BackKeyListener
import com.dravovex.connect.utils.bindUntilDestroy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.customradio.ui.CustomRadioListener

class ContextMenuDialogFragment : ThemedFragment(), ContextMenuCallbacks, CustomRadioListener {
    companion object

    val viewModel: ContextMenuActionHandler by viewModel {
        // The "path" argument wins over "itemPath"; if both are missing the handler gets a null
        // path, and "info" may be null too.
        parametersOf(arguments?.getString("path") ?: arguments?.getString("itemPath"), arguments?.getParcelable<ApiRoles>("info"))
    }

    private var binding: FragmentContextMenuDialogBinding by bindUntilDestroy()

    override fun onActionSelected(actionId: ApiId?) {
        // The dialog closes whatever the id.
        if (actionId == null) {
            Logger3.info("Empty context dismiss action")
        }
        dismiss()
    }

    override suspend fun resolveRoles(path: ApiPath) {
        val handler = viewModel
        val itemPath = path.path
        // Suspends until the roles flow emits its first non-null value, so the load never runs
        // without roles.
        val roles = viewModel.roles.filterNotNull().first()
        val result = handler.loadItem(roles, itemPath)
        BrowserResultHandler.handle(result, this)
    }

    /** Submits the create [form] with the typed [name]; what the speaker replies decides what shows next. */
    fun playlistCreate(form: PlaylistCreateForm, name: String) {
        // Launched in the fragment's lifecycleScope rather than the view's, so it keeps running
        // until the fragment itself is destroyed.
        lifecycleScope.launch { playbackRows(form, name) }
    }

    /** Adds the item to the [playlist] picked from the speaker's [menu]. */
    suspend fun addToPlaylist(menu: PlaylistSelectMenu, playlist: Playlist) {
        // The result of sending the playlist id for this menu is routed through the same handler
        // as item loads.
        BrowserResultHandler.handle(viewModel.sendStringUpdate(menu, playlist.id), this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentContextMenuDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onRename(name: String?, url: String) {
    }

    override fun onDelete(radio: CustomRadio) {
        // Launched in the view lifecycle scope, so the work is cancelled when the view is
        // destroyed; onSelected below does the same.
        viewLifecycleOwner.lifecycleScope.launch { CustomRadioPlay(this@ContextMenuDialogFragment, radio) }
    }

    override fun onSelected(customRadio: CustomRadio) {
        viewLifecycleOwner.lifecycleScope.launch { CustomRadioLoad(this@ContextMenuDialogFragment, customRadio) }
    }

    override fun getTheme(): Int {
        return R.style.ContextDialog
    }

    fun showAdditionalInfo(itemAdditionalInfo: ItemAdditionalInfo) {
        val fragment = AdditionalContextInfoFragment()
        fragment.arguments = Bundle().apply {
            putParcelable("info_to_show", itemAdditionalInfo)
        }
        // The tag AdditionalContextInfoFragment.TAG also names its back-stack entry, so back
        // removes it.
        showFragment(fragment, AdditionalContextInfoFragment.TAG)
    }

    /**
     * add keeps earlier screens in the container underneath, and each gets its own back-stack
     * entry under its tag. commit schedules the transaction instead of running it at once.
     */
    override fun showFragment(dialogFragment: BaseDialogFragment, tag: String) {
        val beginTransaction = childFragmentManager.beginTransaction()
        beginTransaction.add(R.id.contextContent, dialogFragment, tag)
        beginTransaction.addToBackStack(tag)
        beginTransaction.commit()
    }

    override fun showDialog(dialog: DialogFragment, tag: String) {
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        dialog.show(childFragmentManager, tag)
    }

    override fun onResume() {
        super.onResume()
        // The key listener is set again on each resume, and nothing is set while dialog is null.
        dialog?.setOnKeyListener(BackKeyListener(this, 2))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading the lazy Koin delegate creates the view model now, with the arguments above.
        viewModel
        binding.toolbar.setNavigationOnClickListener(
            View.OnClickListener
            {
                this.dismiss()
            }
        )
        // After recreation the child fragment manager restores its own fragments, so the start
        // screen is added only once.
        if (savedInstanceState == null) {
            val parcelable = arguments?.getParcelable<ApiRoles>("info")
            // Items addressed by id use their id as the fragment tag, others their path
            val string =
                if (parcelable != null) {
                    if (isIdKeyed(parcelable)) {
                        parcelable.id?.raw
                    } else {
                        parcelable.path?.path
                    }
                } else {
                    arguments?.getString("path")
                        ?: arguments?.getString("itemPath")
                }
            // Either branch above can give null, for example info whose id or path is null; then
            // there is nothing to tag and the menu closes. Info with a path "a/b" that is not
            // id-keyed gives the tag "a/b".
            if (string == null) {
                this@ContextMenuDialogFragment.dismiss()
            } else {
                this@ContextMenuDialogFragment.showFragment(ContextStartFragment(), string)
            }
        }
    }
}

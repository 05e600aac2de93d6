/*
 * Shows the speaker's play queue as a themed dialog with a draggable, selectable list and a
 * toolbar menu. onViewCreated builds the adapter from the edit session's callbacks and the touch
 * helper's startDrag. It then collects the queue items, the items paired with the editing flag,
 * and the speaker's firmware state, handing each to its own action. Back navigation, from either
 * the toolbar or the back key, first leaves edit mode and dismisses only once editing is off.
 */
package playqueue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import app.menu.HandleMenuClickAction
import android.view.KeyEvent
import com.dravovex.connect.utils.bindUntilDestroy
import com.dravovex.connect.utils.launchAndCollect
import app.ui4.ThemedFragment
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentPlayQueueDialogBinding
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlayQueueDialogFragment : ThemedFragment() {

    val viewModel: SpeakerEditSession by viewModel()

    /**
     * Created on first use in onViewCreated, which runs on the main thread, so no synchronisation
     * is used.
     */
    private val itemTouchHelper: ItemTouchHelper by lazy(LazyThreadSafetyMode.NONE) {
        ItemTouchHelper(QueueDragCallback(this))
    }

    override fun getTheme(): Int = R.style.PlayQueueDialog

    fun onBackPressed() {
        val session = viewModel
        // Clearing the selection before turning editing off means no stale selection reappears the
        // next time edit mode starts.
        if (session.isEditing.value) {
            // Leaving edit mode drops the current selection
            session.selectedItems.value = emptyMap()
            session.isEditing.value = false
        } else {
            dismiss()
        }
    }

    // --- View binding ---

    var binding: FragmentPlayQueueDialogBinding by bindUntilDestroy()

    override fun onCreateView(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val inflate = layoutInflater.inflate(R.layout.fragment_play_queue_dialog, viewGroup, false)
        binding = FragmentPlayQueueDialogBinding.bind(inflate)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        viewLifecycleOwner.lifecycleScope.launch {
            DialogStartedAction(this@PlayQueueDialogFragment).invoke()
        }
        // Back is handled only on key up, so one press acts once; both down and up are reported as
        // consumed, so the dialog's default back handling never dismisses it.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) onBackPressed()
            keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val touchHelper = itemTouchHelper
        // The adapter is created per view, so the menu handler and the queue collector below share
        // this same instance.
        val adapter = PlayQueueAdapter(viewModel.onItemClick, viewModel::selectedItem, touchHelper::startDrag)
        binding.run {
            toolbar.setNavigationOnClickListener { onBackPressed() }
            toolbar.inflateMenu(R.menu.play_queue)
            toolbar.setOnMenuItemClickListener { menuItem ->
                HandleMenuClickAction(this@PlayQueueDialogFragment, adapter).invoke(menuItem)
            }
            playQueueItems.apply {
                layoutManager = PlayQueueLayoutManager(this)
                addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
                this.adapter = adapter
                setHasFixedSize(true)
            }
            touchHelper.attachToRecyclerView(playQueueItems)
        }
        // The first emitted value is skipped here, and later lists are shown through
        // ShowQueueItemsAction.
        launchAndCollect(viewModel.queueItems.drop(1)) { items ->
            ShowQueueItemsAction(this@PlayQueueDialogFragment, adapter).invoke(items)
        }
        val session = viewModel
        // Re-runs whenever either the items or the editing flag changes, once both have emitted.
        launchAndCollect(combine(session.queueItems, session.isEditing) { items, editing -> items to editing }) { state ->
            EditModeAction(this@PlayQueueDialogFragment).invoke(state)
        }
        launchAndCollect(viewModel.speaker.firmwareFlow) { speaker ->
            SpeakerStateAction(this@PlayQueueDialogFragment).invoke(speaker)
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            PlayQueueDialogFragment().show(fragmentManager, "PlayQueueDialogFragment")
        }
    }
}

/*
 * Drives the remote-control screen: seven source buttons choose the speaker's input through
 * SourceViewModel, and a status area shows a spinner and message. onCreateView inflates the
 * binding, and onViewCreated wires the reload menu item and the button clicks. It then collects
 * the view model's source state, waits 200 ms for it to settle, updates every button and applies
 * one StatusMessageBinder to the progress bar and message view. The binding exists only between
 * onCreateView and onDestroyView, and both sourceViews and the collector read it again each time.
 */
package app.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.dravovex.connect.utils.launchAndCollect
import app.media.ResourceId
import com.dravovex.connect.databinding.FragmentRemoteControlBinding
import app.ui4.BackHandlingFragment
import com.dravovex.connect.R
import com.dravovex.connect.widget.RemoteInputSourceView
import inputsource.ContentKey
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

class RemoteControlFragment : BackHandlingFragment() {

	private var binding: FragmentRemoteControlBinding? = null

	/**
	 * Resolves the view model on first use of viewModel rather than at construction; NONE mode
	 * takes no lock.
	 */
	private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) { getViewModel<SourceViewModel>() }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		FragmentRemoteControlBinding.inflate(inflater, container, false).also { binding = it }
		return binding!!.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Non-null here because onCreateView has just assigned it.
		val binding = binding!!
		binding.remoteControlToolbar.collapsing.title = getString(R.string.screen_rc_title)
		binding.remoteControlToolbar.title.inflateMenu(R.menu.remote_tab_menu)
		binding.remoteControlToolbar.title.setOnMenuItemClickListener { item ->
			if (item.itemId == R.id.reload_source) {
				viewModel.reset()
				true
			} else {
				false
			}
		}
		// Each button gets its icon and title from its key and starts disabled until the first
		// collected state says a change is allowed.
		sourceViews.forEach { (key, view) ->
			view.setIcon(ResourceId(key.resourceId))
			view.setTitle(key.id)
			view.isEnabled = false
		}
		binding.auxToggle.setOnClickListener { viewModel.selectSource(ContentKey.ANALOG) }
		binding.bluetoothToggle.setOnClickListener { viewModel.selectSource(ContentKey.BLUETOOTH) }
		binding.coaxToggle.setOnClickListener { viewModel.selectSource(ContentKey.COAXIAL) }
		binding.optToggle.setOnClickListener { viewModel.selectSource(ContentKey.OPTICAL) }
		binding.tvToggle.setOnClickListener { viewModel.selectSource(ContentKey.TV) }
		binding.usbToggle.setOnClickListener { viewModel.selectSource(ContentKey.USB) }
		binding.wifiToggle.setOnClickListener { viewModel.selectSource(ContentKey.WIFI) }
		// Both inputs read the same flow, and isPowered is true only for a non-null state whose
		// changeAllowed is true. The 200 ms debounce passes on only a value that has held that
		// long, and mapLatest then sets the buttons and picks a status. For example, a null state
		// gives isPowered false and source null, so every button is disabled and NOT_CONNECTED is
		// shown.
		launchAndCollect(
			combine(
				viewModel.sourceStateFlow.map { it?.changeAllowed == true },
				viewModel.sourceStateFlow
			) { isPowered, sourceState -> isPowered to sourceState }
				.mapLatest { (isPowered, sourceState) -> isPowered to sourceState?.inputSource }
				.debounce(200L)
				.mapLatest { (isPowered, sourceState) ->
					sourceViews.forEach { (key, view) ->
						view.isEnabled = isPowered
						// The button of the source the speaker plays from is marked.
						view.isSelected = key == sourceState
					}
					when {
						// Without a source there is no speaker connected.
						sourceState == null -> StatusMessageBinder.NOT_CONNECTED
						// Power comes next: when unpowered, the powering-off message shows
						// whatever the source state is.
						!isPowered -> StatusMessageBinder.POWERING_OFF
						// Reached only when powered: a source of STANDBY hides the spinner and
						// shows the standby text.
						sourceState == ContentKey.STANDBY -> StatusMessageBinder.NOT_AVAILABLE
						// A speaker that is on and plays from a source needs no message.
						else -> StatusMessageBinder.NONE
					}
				}
		) { binder ->
			// the view binding is read again for every emitted status
			binder(
				this@RemoteControlFragment.binding!!.poweringProgress,
				this@RemoteControlFragment.binding!!.noPlaybackAvailableMessage
			)
		}
	}

	/**
	 * Delegates to viewModelLazy, so the getViewModel call happens on first access.
	 */
	private val viewModel: SourceViewModel by viewModelLazy

	/**
	 * Reads the binding on every access, so it must only be touched while the view exists.
	 */
	private val sourceViews: Map<ContentKey, RemoteInputSourceView> get() {
		// Throws if read after onDestroyView has cleared the binding.
		val binding = binding!!
		return mapOf(
			ContentKey.ANALOG to binding.auxToggle,
			ContentKey.BLUETOOTH to binding.bluetoothToggle,
			ContentKey.COAXIAL to binding.coaxToggle,
			ContentKey.OPTICAL to binding.optToggle,
			ContentKey.TV to binding.tvToggle,
			ContentKey.USB to binding.usbToggle,
			ContentKey.WIFI to binding.wifiToggle
		)
	}
}

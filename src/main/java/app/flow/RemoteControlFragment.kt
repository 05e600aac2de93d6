package app.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.equalizer.viewModelFactory
import com.dravovex.connect.utils.launchAndCollect
import app.media.ResourceId
import app.ui.ToolbarState
import app.ui.binding.LogoutClickListener
import app.ui4.BackHandlingFragment
import app.ui4.ScreenHost
import com.dravovex.connect.R
import com.dravovex.connect.widget.RemoteInputSourceView
import inputsource.RemoteInputSource
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

class RemoteControlFragment : BackHandlingFragment(), ScreenHost {

	private var binding: LogoutClickListener? = null

	/**
	 * NONE skips locking, so the view model must be first read on one thread only; the viewModel
	 * delegate below reads it.
	 */
	private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) { viewModelFactory() }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		toolbarState = ToolbarState()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
		LogoutClickListener.inflate(inflater, container, false).also { binding = it }
		return binding!!.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Drops the view references once the view is gone; any binding!! read after this throws
		// until onCreateView runs again.
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		val binding = binding!!
		binding.remoteControlToolbar.secondView.title = getString(R.string.screen_rc_title)
		binding.remoteControlToolbar.thirdView.inflateMenu(R.menu.remote_tab_menu)
		binding.remoteControlToolbar.thirdView.setOnMenuItemClickListener { item ->
			if (item.itemId == R.id.reload_source) {
				// Returns true so the reload item counts as handled; any other item is left to
				// other handlers.
				viewModel.reset()
				true
			} else {
				false
			}
		}
		// Every source toggle starts disabled until the power state arrives from the flow below.
		sourceViews.forEach { (key, view) ->
			view.icon = ResourceId(key.resourceId)
			view.title = key.title
			view.isEnabled = false
		}
		binding.auxToggle.setOnClickListener { viewModel.onInputChange(RemoteInputSource.Aux) }
		binding.bluetoothToggle.setOnClickListener { viewModel.onInputChange(RemoteInputSource.Bluetooth) }
		binding.coaxToggle.setOnClickListener { viewModel.onInputChange(RemoteInputSource.Coaxial) }
		binding.optToggle.setOnClickListener { viewModel.onInputChange(RemoteInputSource.Optical) }
		binding.tvToggle.setOnClickListener { viewModel.onInputChange(RemoteInputSource.Tv) }
		binding.usbToggle.setOnClickListener { viewModel.onInputChange(RemoteInputSource.Usb) }
		binding.wifiToggle.setOnClickListener { viewModel.onInputChange(RemoteInputSource.Wifi) }
		// mapLatest cancels an unfinished resolve when a newer pair arrives, and debounce(200L)
		// keeps only the last pair of a burst, so only settled states reach the views.
		launchAndCollect(
			combine(
				viewModel.speakerRepository.speakerState.map { it.isPowered },
				viewModel.sourceStateFlow
			) { isPowered, sourceState -> isPowered to sourceState }
				.mapLatest { (isPowered, sourceState) -> isPowered to viewModel.resolveSourceState(sourceState) }
				.debounce(200L)
				.mapLatest { (isPowered, sourceState) ->
					sourceViews.values.forEach { it.isEnabled = isPowered }
					when {
						// Power comes first: when unpowered, the powering-off message shows
						// whatever the source state is.
						!isPowered -> StatusMessageBinder.POWERING_OFF
						sourceState is SourceState.PlaybackError -> StatusMessageBinder.NOT_AVAILABLE
						else -> StatusMessageBinder.NOT_CONNECTED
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

	private val viewModel: SourceViewModel by viewModelLazy

	/**
	 * Reads the binding on first access, so it must first be touched after onCreateView has set
	 * it.
	 */
	private val sourceViews: Map<RemoteInputSource, RemoteInputSourceView> by lazy {
		val binding = binding!!
		mapOf(
			RemoteInputSource.Aux to binding.auxToggle,
			RemoteInputSource.Bluetooth to binding.bluetoothToggle,
			RemoteInputSource.Coaxial to binding.coaxToggle,
			RemoteInputSource.Optical to binding.optToggle,
			RemoteInputSource.Tv to binding.tvToggle,
			RemoteInputSource.Usb to binding.usbToggle,
			RemoteInputSource.Wifi to binding.wifiToggle
		)
	}
}

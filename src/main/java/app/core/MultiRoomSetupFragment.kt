package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravovex.connect.utils.bindUntilDestroy
import com.dravovex.connect.utils.collectFlow
import app.ui4.BackHandlingFragment
import com.dravovex.connect.databinding.FragmentMultiRoomSetupBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.get
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import app.auth.SessionManager
import app.auth.userModel
import app.speaker5.SpeakerDevice

class MultiRoomSetupFragment : BackHandlingFragment() {
  private var binding: FragmentMultiRoomSetupBinding by bindUntilDestroy()
  /**
   * This is assigned in onViewCreated before the flow is collected. Reading it earlier throws.
   */
  internal lateinit var adapter: MultiRoomAdapter
  internal val viewModel: SpeakerGroupViewModel by viewModel()

  companion object {
    /** The set-up of a new group led by [device]. */
    fun newInstance(device: SpeakerDevice) = MultiRoomSetupFragment().apply { arguments = bundleOf("device" to device) }
  }

  /**
   * The set-up works on the connected speaker's group, so the speaker a new group is for becomes
   * the connected one, once, when the screen is first made.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val device = arguments?.let { BundleCompat.getParcelable(it, "device", SpeakerDevice::class.java) }
    if (device != null && savedInstanceState == null) get<SessionManager>().userModel?.selectSpeaker(device)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentMultiRoomSetupBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
    // Two handler modes: 0 for row taps that change group membership, 1 for info buttons.
    adapter = MultiRoomAdapter(
        onItemSelected = SpeakerActionHandler(this, 0),
        onItemInfoSelected = SpeakerActionHandler(this, 1)
    )
    binding.speakers.layoutManager = LinearLayoutManager(requireContext())
    binding.speakers.adapter = adapter

    // Collection starts only after the adapter is set, because SpeakerListCollector reads
    // view.adapter.
    collectFlow(flow = viewModel.configFlow, block = SpeakerListCollector(this)::collect)
  }

}

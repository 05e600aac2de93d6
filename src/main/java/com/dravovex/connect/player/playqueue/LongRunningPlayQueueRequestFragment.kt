/*
 * Shows the progress of background WorkManager jobs tagged "AddDirectoryToPlayQueue". The layout
 * is inflated first, then bound in onViewCreated, and each change to the tagged work list goes to
 * PlayQueueProgressObserver with that binding and this fragment.
 */
package com.dravovex.connect.player.playqueue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.work.WorkManager
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentLongRunningPlayqueueRequestBinding
import playqueue.PlayQueueProgressObserver
import app.ui4.BackHandlingFragment

class LongRunningPlayQueueRequestFragment : BackHandlingFragment() {

  /**
   * Unsynchronized lazy, first read in onViewCreated; requireContext() would throw if this were
   * read before the fragment is attached.
   */
  private val workManager by lazy(LazyThreadSafetyMode.NONE) { WorkManager.getInstance(requireContext()) }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.fragment_long_running_playqueue_request, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val headerItem = FragmentLongRunningPlayqueueRequestBinding.bind(view)
    // Tying the observation to viewLifecycleOwner ends it when the view is destroyed, so the
    // observer never updates a discarded binding.
    workManager
        .getWorkInfosByTagLiveData("AddDirectoryToPlayQueue")
        .observe(viewLifecycleOwner, PlayQueueProgressObserver(headerItem, this))
  }
}

/*
 * Rebuilds the dialog's list of speaker rows from each new volume list without recreating rows
 * that already exist. Rows and the divider are tagged with their speaker uuid or a fixed tag. A
 * pass first removes views whose tag is no longer wanted, then finds or inflates a row per
 * speaker, and greys out rows without volume state. New rows get their controls wired to the
 * volume factory and change listener once.
 */
package app.sync

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.speaker.control.VolumeChangeListener
import app.speaker.volume.VolumeControlFactory
import app.ui.binding.ZenbeNoBinding
import app.ui.binding.ViewDialogMultiVolumeBinding
import app.volume.bindVolumeControls
import com.dravovex.connect.R
import speakervolume.UiSpeakerVolumeState

/**
 * Updates [dialog] [binding] with the new volumeList values
 */
class VolumeControlsUpdater(
    private val dialog: MultiVolumeDialogFragment,
    private val binding: ViewDialogMultiVolumeBinding
) {

    fun update(volumeList: List<UiSpeakerVolumeState>?) {

        if (volumeList == null) {

            // data still loading
            dialog.showLoading(visible = true, fullscreen = false)

            return
        }

        val holder = binding.controlsHolder
        val volumeControlFactory = VolumeControlFactory(dialog)
        val fragmentManager = dialog.childFragmentManager
        // The divider tag is included so pruning keeps the divider.
        val newUuidList: List<String> =
            volumeList.map { it.speakerNode.uuid } + DIVIDER_TAG

        // Iterates a copy because views are removed from holder during the loop; a view with a
        // null or non-String tag is always removed.
        for (childView in holder.children.toList()) {
            if (!newUuidList.contains(childView.tag as? String)) {
                holder.removeView(childView)
            }
        }

        volumeList.forEachIndexed { index, speaker ->

            val isMaster = index == 0
            val volumeLayout: View =
                holder.findViewWithTag<View>(speaker.speakerNode.uuid)
                    ?: addSpeakerRow(holder, speaker, isMaster, volumeControlFactory, fragmentManager)

            val itemBinding = ZenbeNoBinding.bind(volumeLayout)

            // A missing state only dims and disables the row; its name and controls keep their
            // last values.
            if (speaker.volumeState == null) {

                itemBinding.root.isEnabled = false
                itemBinding.root.alpha = 0.6f

            } else {

                itemBinding.root.alpha = 1f
                itemBinding.root.isEnabled = true

                // Master name is blue, followers dark grey.
                val resId =
                    if (isMaster) R.color.disablable_bright_blue
                    else R.color.disablable_text_dark_grey

                itemBinding.speakerName.setTextColor(volumeLayout.context.getColorStateList(resId))
                itemBinding.speakerName.text = speaker.speakerNode.name

                VolumeControlsBinder(speaker.volumeState).bind(itemBinding.volumeControlButtons2)
            }

            if (isMaster) {

                // With an empty holder, the master row is added first, so a new divider lands
                // right after it and before follower rows.
                val master =
                    holder.findViewWithTag<View>(DIVIDER_TAG) ?:

                    LayoutInflater.from(holder.context)
                        .inflate(
                            R.layout.view_multi_volume_divider,
                            holder,
                            false
                        ).also { holder.addView(it) }

                // Tagging keeps the divider findable on the next update and protected from
                // pruning.
                master.tag = DIVIDER_TAG
            }
        }
    }

    private fun addSpeakerRow(
        holder: LinearLayout,
        speaker: UiSpeakerVolumeState,
        isMaster: Boolean,
        volumeControlFactory: VolumeControlFactory,
        fragmentManager: FragmentManager
    ): View  {

        val newLayout = LayoutInflater.from(holder.context)
            .inflate(
                R.layout.view_item_volumes_list,
                holder,
                false
            )

        holder.addView(newLayout)
        val itemBinding = ZenbeNoBinding.bind(newLayout)
        // This tag is what later updates use to find and keep the row.
        itemBinding.root.tag = speaker.speakerNode.uuid

        // Without a lifecycle owner the controls stay unbound; the row shows but sends no changes.
        holder.findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
            itemBinding.volumeControlButtons2.bindVolumeControls(
                lifecycleOwner,
                volumeControlFactory(speaker.speakerNode),
                VolumeChangeListener(fragmentManager, speaker, isMaster)
            )
        }
        // Name colour is set later in update, and only when volume state is present.
        itemBinding.speakerName.text = speaker.speakerNode.name

        return newLayout
    }

    private companion object {
        const val DIVIDER_TAG = "master_follower_divider"
    }
}

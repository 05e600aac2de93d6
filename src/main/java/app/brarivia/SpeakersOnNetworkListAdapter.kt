/*
 * Binds header and speaker rows for the speaker selector and reports whether any row is currently
 * connecting. Each row's view type is a layout resource, inflated directly in onCreateViewHolder.
 * Taps, long presses and info-button presses go through ItemClickHandler instances built per bind,
 * which receive the row's adapter position at click time. A speaker row's status, connecting state
 * and group role choose its name, status text and icons.
 */
package app.brarivia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.dravovex.connect.R
import app.discovery.unquote
import app.ui.helpers2.DeviceInfoHelpers.toDeviceInfo
import kotlin.NoWhenBranchMatchedException
import app.multiroom.DeviceRole
import app.speakers.ConnectionState
import app.speakers.SpeakerOption
import com.dravovex.connect.utils.setOnClickAction

class SpeakersOnNetworkListAdapter(
    val onSpeakerClick: (SpeakerOption) -> Any,
    val onSpeakerLongClick: ((SpeakerOption) -> Any)?,
    val onSpeakerInfoClick: (SpeakerOption) -> Any
) : ListAdapter<ListItem2, SpeakerViewHolder>(SpeakerDiffCallback) {

    override fun getItemViewType(position: Int): Int {
        // The item's kind is used as the view type and then inflated as a layout, so every kind
        // must be a layout resource id.
        return currentList[position].kind
    }

    override fun onBindViewHolder(holder: SpeakerViewHolder, position: Int) {
        val vh = holder
        val item = currentList[position]
        
        val speakerClickHandler = ItemClickHandler(this, 0)
        val longClickHandler = ItemClickHandler(this, 1)
        val infoHandler = ItemClickHandler(this, 2)
        
        val v = vh.itemView
        val nameTv = v.findViewById<TextView>(R.id.primaryText)!!

        when (item) {
            is HeaderItem -> {
                // setText with an Int treats the header type as a string resource id.
                nameTv.setText(item.type)
            }
            is SpeakerListItem -> {
                val data = item.speaker
                val candidate = data.nonOnboardedSpeaker
                // A speaker that is not yet onboarded is named by its Wi-Fi SSID with quotes
                // removed. An onboarded one uses its speaker name.
                nameTv.text = if (candidate != null) {
                    val ssid = candidate.wifiSsid.unquote()
                    ssid
                } else {
                    data.speakerName
                }
                
                // The position is read when the click happens, not when the row is bound, so a row
                // that has moved since binding still reports its current index.
                v.setOnClickListener { speakerClickHandler(vh.bindingAdapterPosition) }
                v.setOnLongClickListener { longClickHandler(vh.bindingAdapterPosition); true }
                
                // The first three connection states show the info button
                when (data.status.ordinal) {
                    0, 1, 2 -> {
                        val infoBtn = v.findViewById<ImageButton>(R.id.infoIcon)!!
                        // Rows with status ordinal 0–2 are expected to be onboarded. A null
                        // onboardedSpeaker here throws.
                        if (toDeviceInfo(data.onboardedSpeaker!!).hasMoreOptions()) {
                            infoBtn.setImageResource(R.drawable.ic_more_menu)
                        } else {
                            infoBtn.setImageResource(R.drawable.ic_info_normal)
                        }
                        infoBtn.setOnClickAction { infoHandler.onItemClicked(vh.bindingAdapterPosition, infoBtn) }
                    }
                }

                vh.connectingProgress?.visibility = if (item.isConnecting) View.VISIBLE else View.GONE
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift while the progress indicator shows.
                vh.statusIcon?.visibility = if (item.isConnecting) View.INVISIBLE else View.VISIBLE
                
                val groupRole = data.perspective
                val groupSize = data.totalGroupCount
                // "Connecting" wins over every status. Otherwise ordinal 0 shows "connected" and
                // ordinals 1 and 5 show "listen now", each passed through groupLabel. Ordinal 2
                // shows "offline", 3 and 4 show "not ready", and any higher ordinal throws.
                vh.statusText?.text = if (item.isConnecting) {
                    v.context.getString(R.string.speaker_list_item_connecting)
                } else when (data.status.ordinal) {
                    0 -> {
                        val baseText = v.context.getString(R.string.speaker_list_item_connected)
                        v.context.groupLabel(groupRole, groupSize, baseText)
                    }
                    1, 5 -> {
                        val baseText = v.context.getString(R.string.speaker_list_item_listen_now)
                        v.context.groupLabel(groupRole, groupSize, baseText)
                    }
                    2 -> v.context.getString(R.string.speaker_list_item_offline)
                    3, 4 -> v.context.getString(R.string.speaker_list_item_not_ready)
                    else -> throw NoWhenBranchMatchedException()
                }

                if (data.status == ConnectionState.CONNECTED) {
                    when {
                        // Only a group master with more than one member gets the group icon. For
                        // example, a master with totalGroupCount 3 shows the connected-group icon,
                        // while a master with a count of 1 shows the single connected icon.
                        groupSize > 1 && groupRole == DeviceRole.MASTER -> vh.statusIcon?.setImageResource(R.drawable.ic_speakerlist_connected_group)
                        else -> vh.statusIcon?.setImageResource(R.drawable.ic_speakerlist_connected)
                    }
                }

                // Only these two states, plus CONNECTED above, set a status icon. A row in any
                // other state keeps whatever icon its view already had.
                if (data.status == ConnectionState.KNOWN_ONLINE || data.status == ConnectionState.UNKNOWN_ONBOARDED) {
                    when {
                        groupSize > 1 && groupRole == DeviceRole.MASTER -> vh.statusIcon?.setImageResource(R.drawable.ic_speakerlist_group)
                        else -> vh.statusIcon?.setImageResource(R.drawable.ic_speakerlist_onboarded)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeakerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return SpeakerViewHolder(view)
    }

    /** This list has no selection mode: a tap on a row chooses that speaker at once. */
    fun isSelectionEnabled(): Boolean = false

    fun hasConnectingSpeaker(): Boolean {
        // Scans the whole current list, and returns false when it is empty or holds only headers.
        return currentList.any { it is SpeakerListItem && it.isConnecting }
    }
}

package app.brarivia

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.device.DeviceSchedule
import app.multiroom.DeviceRole
import com.dravovex.connect.R

/** A row of the speaker list; [kind] is the layout the row is drawn with, which is also its view type. */
abstract class ListItem2(@LayoutRes val kind: Int)

/** The title above a section of the speaker list (My speakers, Nearby speakers). */
class HeaderItem(@StringRes val type: Int) : ListItem2(R.layout.speaker_list_header)

/** Holds a speaker list row; header rows have none of the status views. */
class SpeakerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val statusIcon: ImageView? = view.findViewById(R.id.statusIcon)
    val statusText: TextView? = view.findViewById(R.id.statusText)
    val connectingProgress: View? = view.findViewById(R.id.connectingProgress)
}

/** A speaker that leads a group of more than one shows the group's size in its status line. */
fun Context.groupLabel(role: DeviceRole?, size: Int, status: String): String =
    if (role == DeviceRole.MASTER && size > 1) getString(R.string.speaker_list_item_group, status, size) else status

/** Speakers that run the app's features offer a menu of options in place of the info button. */
fun DeviceSchedule.hasMoreOptions(): Boolean = isInAppMode()

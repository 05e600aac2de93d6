package app.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the multi-room set-up list; each row layout has its own holder with its binding.
 */
abstract class MultiRoomViewHolder(view: View) : RecyclerView.ViewHolder(view)

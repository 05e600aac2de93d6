package app.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Base of the list holders that are built straight from their item view. */
abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

/*
 * Swipe-to-delete for alarm rows: dragging is off and only a swipe toward the start edge is
 * allowed.
 */
package app.sleeptimer2

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.alarm.sleeptimer.AlarmAdapter
import com.dravovex.connect.R

/**
 * Drag directions are 0 and swipe direction is START, so onMove never reorders rows.
 */
internal class AlarmSwipeCallback(
  fragment: ScheduleFeaturesFragment,
  private val adapter: AlarmAdapter,
) : ItemTouchHelper.SimpleCallback(
    0,
    ItemTouchHelper.START,
  ) {
  /**
   * The delete icon is fetched once, and its intrinsic size sets where it is placed on every
   * frame.
   */
  private val deleteIcon =
    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_edit_delete_red)!!
  private val iconWidth = deleteIcon.intrinsicWidth
  private val iconHeight = deleteIcon.intrinsicHeight
  private val background = ColorDrawable()
  private val backgroundColor =
    ContextCompat.getColor(fragment.requireContext(), R.color.window_background)
  /**
   * CLEAR erases pixels rather than painting over them.
   */
  private val clearPaint =
    Paint().apply {
      xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

  override fun onChildDraw(
    c: Canvas,
    recyclerView: RecyclerView,
    viewHolder: RecyclerView.ViewHolder,
    dX:
    Float,
    dY: Float,
    actionState: Int,
    isCurrentlyActive: Boolean,
  ) {
    val itemView = viewHolder.itemView
    val itemHeight = itemView.bottom - itemView.top
    // A row back at rest that is not being touched takes the clearing path, is drawn by the
    // default code, and gets no background or icon.
    if (dX == 0f && !isCurrentlyActive) {
      c.drawRect(
        itemView.right + dX,
        itemView.top.toFloat(),
        itemView.right.toFloat(),
        itemView.bottom.toFloat(),
        clearPaint,
      )
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
      return
    }
    background.color = backgroundColor
    // During a START swipe dX is negative, so the strip runs from the row's right edge leftward by
    // the swipe distance; for example dX = -120 on a row whose right edge is 1080 fills 960..1080.
    background.setBounds(
      itemView.right + dX.toInt(),
      itemView.top,
      itemView.right,
      itemView.bottom,
    )
    background.draw(c)
    // The icon is centred vertically; for a 100 px row and a 24 px icon its top is 38 px below the
    // row top.
    val deleteIconTop = itemView.top + (itemHeight - iconHeight) / 2
    // With the same sizes the margin is (100 - 24) / 4 = 19, so the icon spans right-43..right-19
    // whatever the swipe distance.
    val deleteIconMargin = (itemHeight - iconWidth) / 4
    val deleteIconLeft = itemView.right - deleteIconMargin - iconWidth
    val deleteIconRight = itemView.right - deleteIconMargin
    val deleteIconBottom = deleteIconTop + iconHeight
    deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom)
    deleteIcon.draw(c)
    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
  }

  override fun onMove(
    recyclerView: RecyclerView,
    viewHolder: RecyclerView.ViewHolder,
    target:
    RecyclerView.ViewHolder,
  ): Boolean = false

  override fun onSwiped(
    viewHolder: RecyclerView.ViewHolder,
    direction: Int,
  ) {
    val position = viewHolder.bindingAdapterPosition
    // The row is removed only when edit mode is off: the adapter gets a shortened copy of its
    // list, is told of the removal, then onItemRemoved gets the removed alarm.
    if (!adapter.editEnabled) {
      val alarm = adapter.alarms[position]
      val alarms = adapter.alarms.toMutableList()
      alarms.removeAt(position)
      adapter.alarms = alarms
      adapter.notifyItemRemoved(position)
      adapter.onItemRemoved.invoke(alarm)
    } else {
      // In edit mode the removal is rejected, and notifyItemChanged redraws the row back in place.
      adapter.notifyItemChanged(position)
    }
  }
}

/*
 * Shows speed test history as a flat list of date headers and test rows, followed by one footer
 * row with a clear-history button. The fragment replaces the whole list through `items`, which
 * redraws every row. Row kinds are coded as 0 for header, 1 for test and 2 for footer.
 * `getItemViewType` and `onCreateViewHolder` must use the same codes, and `onBindViewHolder` then
 * picks its work from the holder's class. Taps are passed out through the two constructor
 * callbacks and nothing is handled here.
 */
package app.dratero

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dravovex.connect.R
import com.dravovex.connect.databinding.ViewItemMediaBrowserLogoutButtonBinding
import com.dravovex.connect.databinding.ViewSpeedTestItemHeaderHistoryBinding
import com.dravovex.connect.databinding.ViewSpeedTestItemHistoryBinding

import java.text.DecimalFormat
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

import app.data.SpeedTestWithLogs

internal class TestHistoryAdapter(
    private val deleteAllCallback: () -> Unit,
    private val itemSelector: (SpeedTestWithLogs) -> Unit,
) : RecyclerView.Adapter<ViewHolderBase>() {

    var items: List<ListItem> = emptyList()
        set(value) {
            // The list is replaced as a whole, so a full refresh is used instead of per-row change
            // events.
            field = value
            notifyDataSetChanged()
        }

    // The last position is the footer with the clear history button
    override fun getItemCount() = if (items.isEmpty()) 0 else items.size + 1

    override fun getItemViewType(position: Int): Int {
        // For 3 items the count is 4, so position 3 is the footer and is never used to index
        // `items`.
        if (position == itemCount - 1) {
            return 2
        }
        // The `when` has no else branch, so every other position must hold one of these two item
        // kinds.
        return when (items[position]) {
            is DateHeaderItem -> 0
            is SpeedTestItem -> 1
        }
    }

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                // The row kind was picked from the item's class, so this cast matches what
                // `getItemViewType` saw at this position.
                val (date) = items[position] as DateHeaderItem
                val formatter =
                    DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
                holder.binding.root.text = formatter.format(date)
            }

            is ItemViewHolder -> {
                val speedTestItem = items[position] as SpeedTestItem
                val speedTest = speedTestItem.speedTest
                // The row wraps a record with its logs, and the displayed fields come from its
                // inner `speedTest`.
                val details = speedTest.speedTest
                with(holder.binding) {
                    speakerName.text = details.speakerName
                    testSpeed.text =
                        DecimalFormat("#.#").format(details.downloadSpeed)

                    testTime.text = DateTimeFormatter.ofLocalizedTime(
                        FormatStyle.SHORT
                    ).format(details.date)

                    // The listener is set again on every bind, so a recycled view reports the
                    // record it now shows and not an earlier one.
                    root.setOnClickListener {
                        itemSelector.invoke(speedTest)
                    }
                }
            }

            is ClearHistoryViewHolder -> {
                with(holder.binding) {
                    // The layout is shared with a logout button, so its label is replaced with the
                    // clear-history text.
                    logoutButton.setText(R.string.clear_history_action)
                    logoutButton.setOnClickListener {
                        deleteAllCallback.invoke()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolderBase {
        val viewHolder: ViewHolderBase
        when (viewType) {
            0 -> {
                // Each layout is inflated with attach set to false, because RecyclerView adds the
                // row to the parent itself.
                viewHolder = HeaderViewHolder(
                    ViewSpeedTestItemHeaderHistoryBinding.bind(
                        LayoutInflater.from(parent.context)
                            .inflate(
                                R.layout.view_speed_test_item_header_history,
                                parent, false
                            )
                    )
                )
            }

            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.view_speed_test_item_history, parent, false
                )
                viewHolder = ItemViewHolder(ViewSpeedTestItemHistoryBinding.bind(view))
            }

            2 -> {
                viewHolder = ClearHistoryViewHolder(
                    ViewItemMediaBrowserLogoutButtonBinding.bind(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.view_item_media_browser_logout_button,
                            parent, false
                        )
                    )
                )
            }

            else -> {
                // Only codes 0 to 2 come from `getItemViewType`, so any other code means the two
                // methods have drifted apart.
                throw IllegalStateException("Unknown type of vie for DrateRoAdapter")
            }
        }
        return viewHolder
    }
}

/*
 * Lists download speed entries in a RecyclerView. onCreateViewHolder inflates one row and binds
 * its three views by hand into an ItemBinding wrapped in ViewBindingHolder. onBindViewHolder
 * writes each entry's speed and localized time into that row.
 */
package app.connectiontest

import android.view.LayoutInflater
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.dravovex.connect.R

import androidx.recyclerview.widget.RecyclerView.Adapter as BaseAdapter
import app.viewholder.BaseViewHolder
import android.view.ViewGroup
import bindings.findChildView
import app.ui.binding.ItemBinding
import app.network.DownloadSpeed

import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

internal class SpeedLogAdapter : BaseAdapter<BaseViewHolder>() {
    /**
     * Must be assigned before the RecyclerView asks for the count, because reading an unset
     * lateinit throws UninitializedPropertyAccessException. Every element must be a DownloadSpeed,
     * since onBindViewHolder casts it.
     */
    lateinit var items: List<Any>

    override fun getItemCount() = this.items.size

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
    ) {
        // Holders come only from onCreateViewHolder, which returns ViewBindingHolder, so this cast
        // holds.
        with(holder as ViewBindingHolder) {
            val data = items[position] as DownloadSpeed
            host.run {
                itemSpeed.text = root.context.getString(R.string.average_speed, data.value)
                // The date is formatted in short style and the time in medium style, localized for
                // the default locale. A new formatter is built on each bind.
                itemTime.text =
                    DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT, FormatStyle.MEDIUM).format(data.dateTime)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_speed_test_item, parent, false)
        // missingId is set before each lookup. If item_time is absent, the message names item_time
        // even though item_speed was found.
        var missingId = R.id.item_speed
        val itemSpeed = findChildView(missingId, view) as TextView?
        if (itemSpeed != null) {
            missingId = R.id.item_time
            val itemTime = findChildView(missingId, view) as TextView?
            if (itemTime != null) {
                missingId = R.id.spacer
                val spacer = findChildView(missingId, view) as Space?
                if (spacer != null) {
                    val host = ItemBinding(view as ConstraintLayout, itemSpeed, itemTime, spacer, 9)
                    return ViewBindingHolder(host)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}

/*
 * Shows custom radio stations from paged data as list rows. Each row layout is inflated and every
 * required child view is checked before binding. Each row is then filled with a placeholder image
 * and the station title. Row taps and context-menu taps go back to the two constructor callbacks
 * together with the tapped station, and CustomRadioDiffCallback decides how items are compared.
 */
package app.customradio.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.viewbinding.ViewBindings
import com.dravovex.connect.R
import com.dravovex.connect.databinding.ViewItemMediaBrowserCustomRadioBinding
import com.dravovex.connect.utils.wrapClickListener
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio

class CustomRadioAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val onItemSelected: (CustomRadio) -> Unit,
    private val onContextCalled: (CustomRadio) -> Unit
) : PagingDataAdapter<CustomRadio, RadioViewHolder>(CustomRadioDiffCallback) {

    /**
     * Before each lookup, missingId is set to the ID about to be checked, so a null lookup makes
     * the exception name the first absent view. The binding is built only when all six views are
     * found. The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
     * if it is not.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioViewHolder {
        val viewHolder = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_media_browser_custom_radio, parent, false)
        var missingId = R.id.contextMenu
        val contextMenu = ViewBindings.findChildViewById<ImageButton>(viewHolder, R.id.contextMenu)
        if (contextMenu != null) {
            missingId = R.id.directoryImage
            val directoryImage = ViewBindings.findChildViewById<ImageView>(viewHolder, R.id.directoryImage)
            if (directoryImage != null) {
                missingId = R.id.endSection
                val endSection = ViewBindings.findChildViewById<LinearLayout>(viewHolder, R.id.endSection)
                if (endSection != null) {
                    missingId = R.id.forwardArrow
                    val forwardArrow = ViewBindings.findChildViewById<ImageView>(viewHolder, R.id.forwardArrow)
                    if (forwardArrow != null) {
                        missingId = R.id.rowSubtitle
                        val rowSubtitle = ViewBindings.findChildViewById<TextView>(viewHolder, R.id.rowSubtitle)
                        if (rowSubtitle != null) {
                            missingId = R.id.rowTitle
                            val rowTitle = ViewBindings.findChildViewById<TextView>(viewHolder, R.id.rowTitle)
                            if (rowTitle != null) {
                                val ownerBinding = ViewItemMediaBrowserCustomRadioBinding.bind(viewHolder as ConstraintLayout)
                                return RadioViewHolder(ownerBinding)
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + viewHolder.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: RadioViewHolder, position: Int) {
        // getItem gives null for a position that paging has not loaded yet. In that case the row
        // is left with whatever content and listeners it last had.
        val radio = getItem(position) ?: return
        with(holder.owner) {
            (directoryImage as ImageView).setImageResource(R.drawable.ic_music_radio_placeholder)
            // Arrow and subtitle are hidden on every bind, so a recycled row never shows them for
            // these items.
            forwardArrow.visibility = View.GONE
            rowSubtitle.visibility = View.GONE
            (rowTitle as TextView).text = radio.title
            // Listeners are set again on each bind so they capture the station now at this
            // position, not one from an earlier use of the recycled holder.
            contextMenu.setOnClickListener(wrapClickListener({ onContextCalled(radio) }, lifecycleOwner))
            root.setOnClickListener(wrapClickListener({ onItemSelected(radio) }, lifecycleOwner))
        }
    }
}

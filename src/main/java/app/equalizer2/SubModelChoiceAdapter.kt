/*
 * Shows SubwooferModel items as single-choice rows whose CheckedTextView displays each item's
 * modelName. A row is inflated once, and its SubModelViewHolder is kept in the view's tag so
 * recycled rows can reuse it.
 */
package app.equalizer2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferModel
import app.ui.binding.DividerBinding

public class SubModelChoiceAdapter(
    context: Context,
    resource: Int,
    textViewResourceId: Int
) : ArrayAdapter<SubwooferModel>(context, resource, textViewResourceId) {

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val holder = if (convertView == null) {
            val newHolder = SubModelViewHolder(
                // The row is a single CheckedTextView, both root and text of its binding.
                LayoutInflater.from(context).inflate(R.layout.view_item_single_choice, parent, false)
                    .let { DividerBinding(it, it, 0) }
            )
            newHolder.root.tag = newHolder
            newHolder
        } else {
            convertView.tag as SubModelViewHolder
        }
        val item = getItem(position)

        // The cast holds because the binding was built with the inflated CheckedTextView in both
        // view slots.
        val textView = holder.binding.dividerView as CheckedTextView
        // A null item gives a null label, which leaves the row blank.
        val label = item?.modelName

        textView.text = label
        return holder.root
    }
}

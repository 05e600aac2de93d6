/*
 * Records the tapped list item as the dialog's selected model, falling back to Custom when the
 * item is not a SubwooferModel. Nothing is applied until OK is pressed.
 */
package app.eq.profile

import android.view.View
import android.widget.AdapterView
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferModel

class SubwooferItemClickListener(
    val owner: SubwooferDialogFragment
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        owner.selectedModel =
            parent.getItemAtPosition(position) as? SubwooferModel ?: SubwooferModel.Custom
    }
}

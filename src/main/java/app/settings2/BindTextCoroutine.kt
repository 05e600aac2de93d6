/*
 * Fills one current-speaker row from a BrowserEventModel. Each text comes from a function on the
 * model that is called with the fragment's context. Both texts take the same color resource.
 */
package app.settings2

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dravovex.connect.databinding.ItemSettingsCurrentSpeakerBinding

/**
 * Shows the texts, text color and icon of a [BrowserEventModel] in the bound views;
 * the secondary text is hidden when the model has none.
 */
class BindTextCoroutine(
    private val binding: ItemSettingsCurrentSpeakerBinding,
    private val owner: SettingsFragment,
) {

    suspend fun run(eventModel: BrowserEventModel) {
        val toolbarBinding = binding
        val browserTitle = toolbarBinding.primaryText as TextView
        // Here views is a function of Context rather than a string. Its result is cast to
        // CharSequence, so a result of any other type throws ClassCastException here.
        val browserSubtitle = eventModel.views
        browserTitle.text = browserSubtitle(owner.requireContext()) as CharSequence

        val browserKicker = toolbarBinding.secondaryText as TextView
        val kickerText = eventModel.owner
        // A null owner hides the secondary view with GONE, so it takes no space. Its text is then
        // set to null below, so no text from an earlier bind stays in it.
        browserKicker.visibility = if (kickerText != null) android.view.View.VISIBLE else android.view.View.GONE
        // The owner function is called only when it is present. requireContext throws
        // IllegalStateException if the fragment is not attached.
        val kickerTextVal = if (kickerText != null) kickerText(owner.requireContext()) as String else null
        (toolbarBinding.secondaryText as TextView).text = kickerTextVal

        (toolbarBinding.primaryText as TextView).setTextColor(
            ContextCompat.getColor(owner.requireContext(), eventModel.value)
        )
        (toolbarBinding.secondaryText as TextView).setTextColor(
            ContextCompat.getColor(owner.requireContext(), eventModel.value)
        )
        (toolbarBinding.iconView as ImageView).setImageResource(eventModel.kind)
    }
}

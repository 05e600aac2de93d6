/*
 * Holds a row's binding and exposes its root already cast to CheckedTextView.
 */
package app.equalizer2

import android.widget.CheckedTextView
import app.ui.binding.DividerBinding

class SubModelViewHolder(
    val binding: DividerBinding
) {
    val root: CheckedTextView = binding.root as CheckedTextView
}

package app.onboarding4

import app.ui.binding.PairedValueBinding

/**
 * The item view is the primary text view itself.
 */
class TextViewHolder(val binding: PairedValueBinding) :
    ViewHolderBase(binding.primaryText) {

}

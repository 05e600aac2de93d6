/*
 * Row holder for a DividerBinding; its root must be a ConstraintLayout.
 */
package app.onboarding4

import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.DividerBinding

class LayoutViewHolder(val binding: DividerBinding) :
    ViewHolderBase(binding.root as ConstraintLayout)

package app.onboarding4

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FrameBinding
import logging.Log

/**
 * End-of-list view holder whose minimum height is stretched so that it reaches
 * the bottom of the parent list.
 *
 * This needs the list height, so the minimum height is set once the view is laid out.
 */
internal class EmptyViewHolder(binding: FrameBinding, parent: RecyclerView) :
    ViewHolderBase(binding.frame) {

    init {
        val view = binding.frame

        if (view.isLaidOut && !view.isLayoutRequested) {
            Log.log("relayout of EmptyViewHolder")
            val height = parent.height
            val desired = height - view.bottom
            // Example: list height 1000, bottom 700 gives 300 extra; zero, negative or full-height
            // gaps are skipped.
            if (desired in 1..<height) {
                view.minimumHeight = view.height + desired
            }
            Log.log("relayout of EmptyViewHolder $desired")
            view.post {
                view.requestLayout()
            }
        } else {
            // Not laid out yet, so the minimum height is set once a layout change gives the bottom.
            view.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                val height = parent.height
                val desired = height - view.bottom
                if (desired in 1..<height) {
                    view.minimumHeight = view.height + desired
                    view.post {
                        parent.requestLayout()
                    }
                }
            }
        }
    }

}

/*
 * Exposes the fragment_spotify_browser views through two holder objects: slotE carries one Button
 * and slotH carries two Toolbars and a CollapsingToolbarLayout. inflate builds the tree and hands
 * it to bind, which looks up all four ids and builds the holders in a single expression.
 */
package com.dravovex.connect.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.dravovex.connect.R
import com.google.android.material.appbar.CollapsingToolbarLayout

/** Binding of fragment_spotify_browser: the toolbars and the open-or-get-the-app button. */
class SpotifyPanelBinding private constructor(
    private val rootView: View,
    val slotE: Buttons,
    val slotH: Toolbars,
) : ViewBinding {
    override fun getRoot(): View = rootView

    class Buttons(val secondButton: Button)

    class Toolbars(val secondView: Toolbar, val thirdView: CollapsingToolbarLayout, val fourthView: Toolbar)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SpotifyPanelBinding {
            val root = inflater.inflate(R.layout.fragment_spotify_browser, parent, false)
            // With attachToParent true and a null parent, the safe call skips addView, so the view
            // is returned unattached instead of failing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each findViewById takes its view type from the holder's parameter type, and !! throws
         * NullPointerException for an id that is not found, with no resource name in the message;
         * findViewById also matches root itself, not only its children.
         */
        fun bind(root: View) = SpotifyPanelBinding(
            root,
            Buttons(root.findViewById(R.id.spotifyAppButton)!!),
            Toolbars(
                root.findViewById(R.id.parentTitleToolbar)!!,
                root.findViewById(R.id.spotifyCollapsingToolbar)!!,
                root.findViewById(R.id.spotifyToolbar)!!,
            ),
        )
    }
}

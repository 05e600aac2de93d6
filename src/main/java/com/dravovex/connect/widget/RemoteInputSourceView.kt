/*
 * A compound view that inflates its layout into itself and binds the child views by id. It shows a
 * title, a thumbnail icon and one of two overlaid groups, one for the enabled state and one for
 * the disabled state. A remote icon is chosen from its thumbnails by the view's current size and
 * loaded with Coil, using a placeholder only if one was set before setIcon.
 */
package com.dravovex.connect.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.media.ImageSource
import app.media.MultiLink
import app.media.ResourceId
import com.dravovex.connect.databinding.ViewRemoteInputSourceBinding
import com.dravovex.connect.R
import coil.ImageLoader
import coil.request.ImageRequest.Builder as ImageRequestBuilder

class RemoteInputSourceView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {
    private val binding: ViewRemoteInputSourceBinding
    private var title: CharSequence = ""
    private var icon: ImageSource? = null
    private var iconPlaceholder: Int? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_remote_input_source, this)
        // Each lookup throws with the resource name if the inflated layout lacks that id, so a
        // mismatch fails at construction.
        binding = ViewRemoteInputSourceBinding(
            this,
            requireChildView(R.id.disabledTitlePlaceholder),
            requireChildView(R.id.disabledViews),
            requireChildView(R.id.enabledViews),
            requireChildView(R.id.remoteSourceThumb),
            requireChildView(R.id.remoteSourceThumbPlaceholder),
            requireChildView(R.id.remoteSourceTitle),
            requireChildView(R.id.remoteSourceTitleWrapper),
            requireChildView(R.id.titleThumbSpacer),
        )
    }

    /**
     * findChildViewById returns null for an absent id; the null passes the unchecked cast and the
     * elvis then throws.
     */
    private fun <T : View?> requireChildView(id: Int): T {
        return ViewBindings.findChildViewById<View>(this, id) as T
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }

    fun setTitle(@StringRes resId: Int) {
        // The text is stored as well as shown, so getTitle returns it without reading the
        // TextView.
        title = context.getText(resId)
        binding.remoteSourceTitle.setText(resId)
    }

    fun setTitle(title: CharSequence) {
        this.title = title
        binding.remoteSourceTitle.text = title
    }

    fun getTitle(): CharSequence {
        return title
    }

    /**
     * Reports the title's baseline so parents that align on baselines line up with the title text.
     */
    override fun getBaseline(): Int {
        return binding.remoteSourceTitle.baseline
    }

    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            // INVISIBLE keeps the hidden group's space, so toggling does not change the view's
            // size.
            binding.disabledViews.visibility = View.INVISIBLE
            binding.enabledViews.visibility = View.VISIBLE
        } else {
            binding.disabledViews.visibility = View.VISIBLE
            binding.enabledViews.visibility = View.INVISIBLE
        }
    }

    fun setIcon(icon: ImageSource?) {
        // Setting an icon equal to the current one does nothing.
        if (this.icon != icon) {
            this.icon = icon
            val v = binding.remoteSourceThumb
            when (icon) {
                is ResourceId -> v.setImageResource(icon.resourceId)
                is MultiLink -> {
                    // pick the first thumbnail at least as wide or as tall as this view
                    val h = this.height
                    val w = this.width
                    var url: String? = null
                    // Before layout the size is 0, so the selection falls back to the first
                    // thumbnail. For a 120×80 view and thumbnails of 64×64, 128×72 and 256×144,
                    // the first match is 128×72.
                    if (h != 0 && w != 0) {
                        val link = icon.thumbnails.find { it.width >= w || it.height >= h }
                        url = link?.url
                    }
                    // otherwise fall back to the first thumbnail
                    url = url ?: icon.thumbnails.firstOrNull()?.url
                    val loader = ImageLoader(v.context)
                    val request = ImageRequestBuilder(v.context)
                        .data(url)
                        .target(v)
                        .apply {
                            // The placeholder is read when the request is built, so
                            // setIconPlaceholder affects only later setIcon calls.
                            val placeHolderRes = iconPlaceholder
                            if (placeHolderRes != null) placeholder(placeHolderRes)
                        }
                        .build()
                    loader.enqueue(request)
                }
                // A null icon clears the image.
                null -> v.setImageDrawable(null)
                else -> {}
            }
        }
    }

    fun setIconPlaceholder(@DrawableRes resId: Int) {
        iconPlaceholder = resId
    }

    fun setSelectable(selectable: Boolean) {
        // An alpha of 0.38 dims the thumbnail and the title; the enabled and disabled groups are
        // left unchanged.
        binding.remoteSourceThumb.alpha = if (selectable) 1f else 0.38f
        binding.remoteSourceTitleWrapper.alpha = if (selectable) 1f else 0.38f
    }
}

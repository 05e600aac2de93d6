/*
 * Binds the view_remote_input_source merge layout. A merge has no root element, so its children go
 * straight into a host ViewGroup, and that host serves as the binding's root. The inflate method
 * attaches the children to the given parent and then runs bind on that parent. bind looks up eight
 * required descendants in alphabetical id order and throws a NullPointerException naming the first
 * one missing. The public constructor also lets a host build the binding from views it already
 * holds.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ViewRemoteInputSourceBinding implements ViewBinding {
    /**
     * Typed as a plain View because the root is whatever container hosts the merged children, not
     * an element of this layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final View disabledTitlePlaceholder;

    /**
     * disabledViews and enabledViews are two separate LinearLayout groups; the binding only
     * exposes them, and any switching between them happens in the host.
     */
    @NonNull
    public final LinearLayout disabledViews;

    @NonNull
    public final LinearLayout enabledViews;

    @NonNull
    public final ImageView remoteSourceThumb;

    @NonNull
    public final View remoteSourceThumbPlaceholder;

    @NonNull
    public final TextView remoteSourceTitle;

    @NonNull
    public final FrameLayout remoteSourceTitleWrapper;

    @NonNull
    public final Space titleThumbSpacer;

    /** The layout is a merge, so the view that hosts it builds the binding from its own children. */
    public ViewRemoteInputSourceBinding(@NonNull View rootView, @NonNull View disabledTitlePlaceholder,
            @NonNull LinearLayout disabledViews, @NonNull LinearLayout enabledViews,
            @NonNull ImageView remoteSourceThumb, @NonNull View remoteSourceThumbPlaceholder,
            @NonNull TextView remoteSourceTitle, @NonNull FrameLayout remoteSourceTitleWrapper,
            @NonNull Space titleThumbSpacer) {
        this.rootView = rootView;
        this.disabledTitlePlaceholder = disabledTitlePlaceholder;
        this.disabledViews = disabledViews;
        this.enabledViews = enabledViews;
        this.remoteSourceThumb = remoteSourceThumb;
        this.remoteSourceThumbPlaceholder = remoteSourceThumbPlaceholder;
        this.remoteSourceTitle = remoteSourceTitle;
        this.remoteSourceTitleWrapper = remoteSourceTitleWrapper;
        this.titleThumbSpacer = titleThumbSpacer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRemoteInputSourceBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The two-argument inflate with a non-null parent attaches the merged children to parent
        // immediately. That is why parent is required and why there is no attach flag. The
        // returned view is ignored.
        inflater.inflate(R.layout.view_remote_input_source, parent);
        // bind receives the host, not an inflated root, so the lookups search among the children
        // that were just merged into it.
        return bind(parent);
    }

    @NonNull
    public static ViewRemoteInputSourceBinding bind(@NonNull View rootView) {
        // Each step assigns id before its lookup, so a break leaves id set to the id that was not
        // found.
        int id;
        missingId: {
            id = R.id.disabledTitlePlaceholder;
            View disabledTitlePlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (disabledTitlePlaceholder == null) {
                break missingId;
            }
            id = R.id.disabledViews;
            LinearLayout disabledViews = ViewBindings.findChildViewById(rootView, id);
            if (disabledViews == null) {
                break missingId;
            }
            id = R.id.enabledViews;
            LinearLayout enabledViews = ViewBindings.findChildViewById(rootView, id);
            if (enabledViews == null) {
                break missingId;
            }
            id = R.id.remoteSourceThumb;
            ImageView remoteSourceThumb = ViewBindings.findChildViewById(rootView, id);
            if (remoteSourceThumb == null) {
                break missingId;
            }
            id = R.id.remoteSourceThumbPlaceholder;
            View remoteSourceThumbPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (remoteSourceThumbPlaceholder == null) {
                break missingId;
            }
            id = R.id.remoteSourceTitle;
            TextView remoteSourceTitle = ViewBindings.findChildViewById(rootView, id);
            if (remoteSourceTitle == null) {
                break missingId;
            }
            id = R.id.remoteSourceTitleWrapper;
            FrameLayout remoteSourceTitleWrapper = ViewBindings.findChildViewById(rootView, id);
            if (remoteSourceTitleWrapper == null) {
                break missingId;
            }
            id = R.id.titleThumbSpacer;
            // The Space type is checked by the cast at this assignment; another widget under this
            // id throws ClassCastException.
            Space titleThumbSpacer = ViewBindings.findChildViewById(rootView, id);
            if (titleThumbSpacer == null) {
                break missingId;
            }
            // rootView is passed without a cast, so any View type is accepted as host here, unlike
            // the bindings whose roots are cast.
            return new ViewRemoteInputSourceBinding(rootView, disabledTitlePlaceholder, disabledViews,
                    enabledViews, remoteSourceThumb, remoteSourceThumbPlaceholder, remoteSourceTitle,
                    remoteSourceTitleWrapper, titleThumbSpacer);
        }
        // For example, if the thumbnail is found but its placeholder is missing, id is
        // R.id.remoteSourceThumbPlaceholder when the block exits, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

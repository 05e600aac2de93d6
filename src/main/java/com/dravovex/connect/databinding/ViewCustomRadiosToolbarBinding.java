/*
 * Binds a LinearLayout toolbar row made of a nested add-radio view, three toolbars and a subtitle
 * text view. inflate builds the view from view_custom_radios_toolbar and passes it to bind. bind
 * checks five IDs in order and returns the holder only if all are present. The add-radio child is
 * wrapped at once in its own binding, so the caller reaches its inner views through addRadio. If
 * any lookup fails, bind throws with the first missing ID.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ViewCustomRadiosToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewAddCustomRadioButtonBinding addRadio;

    @NonNull
    public final Toolbar currentTitleToolbar;

    @NonNull
    public final Toolbar parentTitleToolbar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarSubtitle;

    private ViewCustomRadiosToolbarBinding(@NonNull LinearLayout rootView,
            @NonNull ViewAddCustomRadioButtonBinding addRadio, @NonNull Toolbar currentTitleToolbar,
            @NonNull Toolbar parentTitleToolbar, @NonNull Toolbar toolbar,
            @NonNull TextView toolbarSubtitle) {
        this.rootView = rootView;
        this.addRadio = addRadio;
        this.currentTitleToolbar = currentTitleToolbar;
        this.parentTitleToolbar = parentTitleToolbar;
        this.toolbar = toolbar;
        this.toolbarSubtitle = toolbarSubtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCustomRadiosToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters cannot be resolved against a container, and
        // the view is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCustomRadiosToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params that fit
        // the parent's type without adding the view. The add is done explicitly below, only when
        // asked.
        View root = inflater.inflate(R.layout.view_custom_radios_toolbar, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent. With a null parent this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCustomRadiosToolbarBinding bind(@NonNull View rootView) {
        int id = R.id.addRadio;
        // The child is found as a plain View because this holder keeps it as a binding, not as a
        // widget.
        View addRadio = ViewBindings.findChildViewById(rootView, id);
        if (addRadio != null) {
            // The nested bind runs before the remaining four lookups. Any exception it throws
            // propagates out of this method before those IDs are checked.
            ViewAddCustomRadioButtonBinding addRadioBinding = ViewAddCustomRadioButtonBinding.bind(addRadio);
            id = R.id.currentTitleToolbar;
            Toolbar currentTitleToolbar = ViewBindings.findChildViewById(rootView, id);
            if (currentTitleToolbar != null) {
                id = R.id.parentTitleToolbar;
                Toolbar parentTitleToolbar = ViewBindings.findChildViewById(rootView, id);
                if (parentTitleToolbar != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        id = R.id.toolbarSubtitle;
                        TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
                        if (toolbarSubtitle != null) {
                            // Reached only when all five children were found. The cast requires
                            // the root to be a LinearLayout.
                            return new ViewCustomRadiosToolbarBinding((LinearLayout) rootView,
                                    addRadioBinding, currentTitleToolbar, parentTitleToolbar, toolbar,
                                    toolbarSubtitle);
                        }
                    }
                }
            }
        }
        // Example: if addRadio and currentTitleToolbar are found but parentTitleToolbar is not, id
        // still equals R.id.parentTitleToolbar here, and the message names that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

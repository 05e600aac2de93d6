/*
 * Binds the view_no_speaker layout, whose LinearLayout root holds a NestedScrollView and an
 * included toolbar. bind finds both by id and wraps the toolbar include in its own binding before
 * constructing this one. A missing id is reported as a NullPointerException naming it.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ViewNoSpeakerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NestedScrollView browserNoContentScroll;

    /**
     * This is a nested binding; its bind casts the include root to AppBarLayout and looks up three
     * toolbar parts inside it.
     */
    @NonNull
    public final ViewWithParentToolbarBinding withParentToolbar;

    private ViewNoSpeakerBinding(@NonNull LinearLayout rootView,
            @NonNull NestedScrollView browserNoContentScroll,
            @NonNull ViewWithParentToolbarBinding withParentToolbar) {
        this.rootView = rootView;
        this.browserNoContentScroll = browserNoContentScroll;
        this.withParentToolbar = withParentToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNoSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNoSpeakerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only LayoutParams; attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.view_no_speaker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNoSpeakerBinding bind(@NonNull View rootView) {
        // Nested ifs replace a labeled block here. id is reassigned before each lookup, so falling
        // through leaves it set to whichever id failed.
        int id = R.id.browserNoContentScroll;
        NestedScrollView browserNoContentScroll = ViewBindings.findChildViewById(rootView, id);
        if (browserNoContentScroll != null) {
            id = R.id.withParentToolbar;
            View withParentToolbar = ViewBindings.findChildViewById(rootView, id);
            if (withParentToolbar != null) {
                // If the included toolbar lacks one of its own ids, this call throws from within
                // the nested bind before the root is cast.
                ViewWithParentToolbarBinding binding_withParentToolbar =
                        ViewWithParentToolbarBinding.bind(withParentToolbar);
                return new ViewNoSpeakerBinding((LinearLayout) rootView, browserNoContentScroll,
                        binding_withParentToolbar);
            }
        }
        // For example, if the scroll view is found but the include is not, id is
        // R.id.withParentToolbar and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

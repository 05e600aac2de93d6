/*
 * Binds the support_divider layout, whose root is a single View with no children looked up, so the
 * binding carries only that root. Either inflate overload creates the view and passes it to bind,
 * which rejects null and wraps whatever view it receives.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class SupportDividerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private SupportDividerBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SupportDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupportDividerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the divider itself rather than parent; attaching
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.support_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupportDividerBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so this check is what turns a null argument into a
        // NullPointerException with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Only a View is required, so unlike the bindings that cast their root, any view type is
        // accepted here.
        return new SupportDividerBinding((View) rootView);
    }
}

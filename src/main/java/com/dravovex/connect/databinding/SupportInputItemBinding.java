/*
 * Binds the support_input_item layout, rooted in a LinearLayout, to typed references for a title
 * label, a Material TextInputLayout and a TextInputEditText. Both inflate overloads funnel into
 * bind. bind resolves the three children by id in that order and throws a NullPointerException
 * naming the first one absent, so a binding is never built half-filled.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class SupportInputItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextInputLayout layout;

    @NonNull
    public final TextInputEditText input;

    private SupportInputItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextInputLayout layout, @NonNull TextInputEditText input) {
        this.rootView = rootView;
        this.title = title;
        this.layout = layout;
        this.input = input;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SupportInputItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload: no parent and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupportInputItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the item root even when a parent is given; the parent only
        // supplies layout params here.
        View root = inflater.inflate(R.layout.support_input_item, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupportInputItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // If title is missing, the block exits with id still equal to R.id.title, so layout and
        // input are never searched and only the first gap is reported.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.layout;
            TextInputLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.input;
            // input is searched from rootView, not from layout, so it only has to sit somewhere
            // below the root.
            TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here.
            return new SupportInputItemBinding((LinearLayout) rootView, title, layout, input);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

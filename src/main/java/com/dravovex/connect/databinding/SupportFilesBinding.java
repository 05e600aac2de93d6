/*
 * Binds the support_files layout, a LinearLayout holding a RecyclerView of files and an
 * add-attachment button, to typed fields. Either inflate overload builds the tree and calls bind.
 * bind finds files first and addAttachment second, and it returns a binding only when both are
 * present. Otherwise it throws NullPointerException naming the first id it could not find.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class SupportFilesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView files;

    @NonNull
    public final Button addAttachment;

    private SupportFilesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView files, @NonNull Button addAttachment) {
        this.rootView = rootView;
        this.files = files;
        this.addAttachment = addAttachment;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SupportFilesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes are ignored and the view is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupportFilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent resolves the root's LayoutParams, while attachToRoot false keeps the
        // returned view as the layout root; the addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.support_files, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupportFilesBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The lookup order here is files then addAttachment, not alphabetical, so when both are
        // missing the message names files.
        missingId: {
            id = R.id.files;
            RecyclerView files = ViewBindings.findChildViewById(rootView, id);
            if (files == null) {
                break missingId;
            }

            id = R.id.addAttachment;
            Button addAttachment = ViewBindings.findChildViewById(rootView, id);
            if (addAttachment == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new SupportFilesBinding((LinearLayout) rootView, files, addAttachment);
        }
        // A missing button, for example, gives a message ending in ":id/addAttachment".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

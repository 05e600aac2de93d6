/*
 * Binds the view_support_file_item layout, whose LinearLayout root holds two TextViews, a
 * ProgressBar and an ImageView. inflate creates the tree and passes its root to bind. bind looks
 * the ids up in the order fileType, fileName, fileProcessing, removeFile, which is also the order
 * of the fields and constructor arguments. A missing id ends the search and produces a
 * NullPointerException that names it.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ViewSupportFileItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * fileType and fileName are separate TextViews, so setting one never changes the other.
     */
    @NonNull
    public final TextView fileType;

    @NonNull
    public final TextView fileName;

    /**
     * Exposed as a ProgressBar; a different widget under this id fails the cast inside bind.
     */
    @NonNull
    public final ProgressBar fileProcessing;

    /**
     * Typed as an ImageView; the binding only exposes it, and any click handling has to be
     * attached by the caller.
     */
    @NonNull
    public final ImageView removeFile;

    private ViewSupportFileItemBinding(@NonNull LinearLayout rootView, @NonNull TextView fileType, @NonNull TextView fileName, @NonNull ProgressBar fileProcessing, @NonNull ImageView removeFile) {
        this.rootView = rootView;
        this.fileType = fileType;
        this.fileName = fileName;
        this.fileProcessing = fileProcessing;
        this.removeFile = removeFile;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSupportFileItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attach produces a root without container LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSupportFileItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes LayoutParams here; attaching happens through addView, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_support_file_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSupportFileItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // The lookup order is fixed, not alphabetical, so when both are missing, fileType is
            // reported ahead of fileName.
            id = R.id.fileType;
            TextView fileType = ViewBindings.findChildViewById(rootView, id);
            if (fileType == null) {
                break missingId;
            }

            id = R.id.fileName;
            TextView fileName = ViewBindings.findChildViewById(rootView, id);
            if (fileName == null) {
                break missingId;
            }

            id = R.id.fileProcessing;
            ProgressBar fileProcessing = ViewBindings.findChildViewById(rootView, id);
            if (fileProcessing == null) {
                break missingId;
            }

            id = R.id.removeFile;
            ImageView removeFile = ViewBindings.findChildViewById(rootView, id);
            if (removeFile == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all four children are found, so a
            // missing child is reported ahead of a wrong root type.
            return new ViewSupportFileItemBinding((LinearLayout) rootView, fileType, fileName, fileProcessing, removeFile);
        }
        // For example, if fileProcessing is absent, the block exits with id = R.id.fileProcessing,
        // after fileType and fileName were found, and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

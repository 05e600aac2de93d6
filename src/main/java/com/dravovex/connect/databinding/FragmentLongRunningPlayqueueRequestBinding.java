/*
 * Binds an already inflated progress view whose FrameLayout root holds a ProgressBar, a
 * ConstraintLayout container and a progress TextView. Only bind is offered, so the caller inflates
 * the tree elsewhere. bind checks the three children in turn and throws a NullPointerException
 * naming the first missing one.
 */
package com.dravovex.connect.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class FragmentLongRunningPlayqueueRequestBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar operationProgress;

    @NonNull
    public final ConstraintLayout progressContainer;

    @NonNull
    public final TextView progressText;

    /**
     * Private; only bind builds instances, after every lookup has succeeded.
     */
    private FragmentLongRunningPlayqueueRequestBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar operationProgress,
            @NonNull ConstraintLayout progressContainer, @NonNull TextView progressText) {
        this.rootView = rootView;
        this.operationProgress = operationProgress;
        this.progressContainer = progressContainer;
        this.progressText = progressText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLongRunningPlayqueueRequestBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so falling out of any nested if leaves it naming the
        // view that was absent; e.g. a missing progressText yields R.id.progressText.
        int id = R.id.operationProgress;
        ProgressBar operationProgress = ViewBindings.findChildViewById(rootView, id);
        if (operationProgress != null) {
            id = R.id.progressContainer;
            // The lookup is generic, so a view under this id that is not a ConstraintLayout throws
            // ClassCastException at this assignment.
            ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer != null) {
                id = R.id.progressText;
                TextView progressText = ViewBindings.findChildViewById(rootView, id);
                if (progressText != null) {
                    // rootView must be a FrameLayout for this cast to succeed.
                    return new FragmentLongRunningPlayqueueRequestBinding((FrameLayout) rootView, operationProgress, progressContainer, progressText);
                }
            }
        }
        // The id is turned into its resource name so the exception message can name the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

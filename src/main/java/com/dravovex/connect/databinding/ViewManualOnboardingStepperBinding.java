/*
 * Binds the view_manual_onboarding_stepper layout, whose FrameLayout root must hold one
 * MotionLayout descendant. The inflate overloads create the tree and pass its root to bind, which
 * performs the single lookup. On a miss, bind throws a NullPointerException that carries the
 * resource name.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ViewManualOnboardingStepperBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The only child this binding exposes; callers drive any motion on the layout through this
     * reference.
     */
    @NonNull
    public final MotionLayout spacerOneTwo;

    private ViewManualOnboardingStepperBinding(@NonNull FrameLayout rootView, @NonNull MotionLayout spacerOneTwo) {
        this.rootView = rootView;
        this.spacerOneTwo = spacerOneTwo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewManualOnboardingStepperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewManualOnboardingStepperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes the LayoutParams here; attaching happens through addView, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_manual_onboarding_stepper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewManualOnboardingStepperBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.spacerOneTwo;
            // The MotionLayout type is enforced by the cast at this assignment, so another widget
            // type under this id throws ClassCastException.
            MotionLayout spacerOneTwo = ViewBindings.findChildViewById(rootView, id);
            if (spacerOneTwo == null) {
                break missingId;
            }

            // The root cast happens only after the child is found, so a missing child is reported
            // ahead of a wrong root type.
            return new ViewManualOnboardingStepperBinding((FrameLayout) rootView, spacerOneTwo);
        }
        // id still holds R.id.spacerOneTwo at this point, because that is the only id the block
        // looks up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

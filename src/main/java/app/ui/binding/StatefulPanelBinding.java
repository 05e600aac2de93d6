/*
 * One binding class serves several layouts. Each constructor puts its layout's views into the same
 * slots (root, slotD to slotH, title) and records which layout it was in layoutVariant. The typed
 * constructors fix that value at 0, 2, 3, 4 or 5, and the general one takes it as given. Because a
 * slot holds a different widget in each variant, the typed getters cast slots and match only
 * variant 2. bindProgress and bindPermission look up children by ID in a fixed order, then build a
 * variant 2 or variant 5 instance or throw with the first missing ID.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.dravovex.connect.R;


public final class StatefulPanelBinding implements ViewBinding {

    // Tells which constructor filled the fields.
    public final int layoutVariant;

    /**
     * Typed ViewGroup because the roots differ: a CoordinatorLayout in variant 0, a
     * ConstraintLayout in variants 2, 3 and 4, and a LinearLayout in variant 5.
     */
    public final ViewGroup root;

    // Fields shared by multiple layout variants.
    public final Object slotD;
    public final Object slotE;
    public final View slotF;
    public final View slotG;
    public final Object slotH;
    /**
     * title is a TextView in every variant, but its role varies: it is the percentage text in
     * variant 2 and text_explanation_1 in variant 5.
     */
    public final TextView title;

    /**
     * This is the only constructor that takes layoutVariant as an argument. The value is stored
     * unchecked, so any number, such as 7, is kept and falls to the default branch of
     * getConstraintRoot.
     */
    public StatefulPanelBinding(
            ViewGroup root,
            Object slotD,
            ViewGroup slotE,
            FrameLayout slotF,
            ViewGroup slotG,
            ViewGroup slotH,
            TextView title,
            int layoutVariant) {

        this.layoutVariant = layoutVariant;

        this.root = root;
        this.slotD = slotD;
        this.slotE = slotE;
        this.slotF = slotF;
        this.slotG = slotG;
        this.slotH = slotH;
        this.title = title;
    }

    /**
     * Every branch, default included, casts the same root, so the result does not depend on
     * layoutVariant. The cast succeeds only for a ConstraintLayout root (variants 2, 3 and 4) and
     * throws ClassCastException for the roots of variants 0 and 5.
     */
    public final ConstraintLayout getConstraintRoot() {
        int layoutVariant = this.layoutVariant;
        ViewGroup root = this.root;
        switch (layoutVariant) {
            case 2:
                return (ConstraintLayout) root;
            case 3:
                return (ConstraintLayout) root;
            case 4:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    public StatefulPanelBinding(
            CoordinatorLayout slot0,
            NestedScrollView slotD,
            ButtonPairBinding slotE,
            ImageView slotF,
            TextView title,
            TextView slotG,
            ToolbarBinding slotH) {
        // In variant 0, slot0 becomes root, and slotE and slotH hold nested bindings.
        this.layoutVariant = 0;

        this.root = slot0;
        this.slotD = slotD;
        this.slotE = slotE;
        this.slotF = slotF;
        this.title = title;
        this.slotG = slotG;
        this.slotH = slotH;
    }

    public StatefulPanelBinding(
            ConstraintLayout root,
            TextView title,
            ImageView slotF,
            ImageView slotD,
            ImageView slotE,
            ImageButton slotH,
            TextView slotG) {
        this.layoutVariant = 4;

        this.root = root;
        this.title = title;
        this.slotF = slotF;
        this.slotD = slotD;
        this.slotE = slotE;
        this.slotH = slotH;
        this.slotG = slotG;
    }

    public StatefulPanelBinding(
            ConstraintLayout root,
            ImageButton slotD,
            ImageView slotF,
            LinearLayout slotE,
            ImageView slotH,
            TextView title,
            TextView slotG) {
        // Variant 3 puts an ImageButton in slotD and a LinearLayout in slotE, so the variant 2
        // getters that cast those slots throw here.
        this.layoutVariant = 3;

        this.root = root;
        this.slotD = slotD;
        this.slotF = slotF;
        this.slotE = slotE;
        this.slotH = slotH;
        this.title = title;
        this.slotG = slotG;
    }

    public StatefulPanelBinding(
            LinearLayout root,
            Button slotD,
            Button slotE,
            ScrollView slotF,
            ImageButton slotH,
            TextView title,
            TextView slotG) {
        // Variant 5 is the one bindPermission builds. Because Button extends TextView,
        // getInactiveProgressTitle on this variant returns the slotE button instead of failing.
        this.layoutVariant = 5;

        this.root = root;
        this.slotD = slotD;
        this.slotE = slotE;
        this.slotF = slotF;
        this.slotH = slotH;
        this.title = title;
        this.slotG = slotG;
    }

    public StatefulPanelBinding(
            ConstraintLayout root,
            ProgressBar slotD,
            TextView title,
            TextView slotG,
            ImageView slotF,
            TextView slotE,
            ProgressBar slotH) {
        // Variant 2 is the slot layout the typed getters assume. Its parameters run in a different
        // order from the slot letters, with title before slotG and slotF before slotE.
        this.layoutVariant = 2;

        this.root = root;
        this.slotD = slotD;
        this.title = title;
        this.slotG = slotG;
        this.slotF = slotF;
        this.slotE = slotE;
        this.slotH = slotH;
    }

    /** The step title shown while the step runs (variant 2). */
    public TextView getActiveProgressTitle() {
        return (TextView) slotG;
    }

    /** The step title shown while the step waits or is done (variant 2). */
    public TextView getInactiveProgressTitle() {
        return (TextView) slotE;
    }

    /** The spinner of a step whose progress is not known (variant 2). */
    public ProgressBar getProgressCircularIndeterminate() {
        // No typed constructor other than variant 2 stores a ProgressBar in slotH, so this cast
        // throws ClassCastException on the other variants.
        return (ProgressBar) slotH;
    }

    /** The ring of a step's progress (variant 2). */
    public ProgressBar getProgressCircular() {
        // On variant 5, slotD is a Button, so this throws ClassCastException; only the variant 2
        // constructor puts a ProgressBar here.
        return (ProgressBar) slotD;
    }

    /** The step's progress in per cent (variant 2). */
    public TextView getProgressText() {
        // There is no cast, so this returns a view on every variant, though only in variant 2 is
        // it the percentage text.
        return title;
    }

    /** The mark of a finished step (variant 2). */
    public ImageView getSuccessImage() {
        return (ImageView) slotF;
    }

    /**
     * id is set before each of the six lookups, so the exception names the first missing child.
     * For example, if activeProgressBar and activeProgressPercentage are found but
     * activeProgressTitle is not, id still holds R.id.activeProgressTitle when control falls
     * through to the throw.
     */
    public static StatefulPanelBinding bindProgress(View rootView) {
        int id = R.id.activeProgressBar;
        ProgressBar activeProgressBar = ViewBindings.findChildViewById(rootView, R.id.activeProgressBar);
        if (activeProgressBar != null) {
            id = R.id.activeProgressPercentage;
            TextView activeProgressPercentage = ViewBindings.findChildViewById(rootView, R.id.activeProgressPercentage);
            if (activeProgressPercentage != null) {
                id = R.id.activeProgressTitle;
                TextView activeProgressTitle = ViewBindings.findChildViewById(rootView, R.id.activeProgressTitle);
                if (activeProgressTitle != null) {
                    id = R.id.finished;
                    ImageView finished = ViewBindings.findChildViewById(rootView, R.id.finished);
                    if (finished != null) {
                        id = R.id.inactiveProgressTitle;
                        TextView inactiveProgressTitle = ViewBindings.findChildViewById(rootView, R.id.inactiveProgressTitle);
                        if (inactiveProgressTitle != null) {
                            id = R.id.indeterminateProgressBar;
                            ProgressBar indeterminateProgressBar = ViewBindings.findChildViewById(rootView, R.id.indeterminateProgressBar);
                            if (indeterminateProgressBar != null) {
                                // rootView must be a ConstraintLayout for this cast. The found
                                // views fill slotD, title, slotG, slotF, slotE and slotH, in that
                                // order.
                                return new StatefulPanelBinding((ConstraintLayout) rootView, activeProgressBar, activeProgressPercentage, activeProgressTitle, finished, inactiveProgressTitle, indeterminateProgressBar);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. getResourceName turns id into the resource
        // name shown in the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static StatefulPanelBinding bindPermission(View rootView) {
        int id = R.id.askLocationPermission;
        Button askLocationPermission = ViewBindings.findChildViewById(rootView, R.id.askLocationPermission);
        if (askLocationPermission != null) {
            id = R.id.locationPermissionContactSupportButton;
            Button locationPermissionContactSupportButton = ViewBindings.findChildViewById(rootView, R.id.locationPermissionContactSupportButton);
            if (locationPermissionContactSupportButton != null) {
                id = R.id.locationPermissionExplanation;
                ScrollView locationPermissionExplanation = ViewBindings.findChildViewById(rootView, R.id.locationPermissionExplanation);
                if (locationPermissionExplanation != null) {
                    id = R.id.locationPermissionInfoButton;
                    ImageButton locationPermissionInfoButton = ViewBindings.findChildViewById(rootView, R.id.locationPermissionInfoButton);
                    if (locationPermissionInfoButton != null) {
                        id = R.id.text_explanation_1;
                        TextView textExplanation1 = ViewBindings.findChildViewById(rootView, R.id.text_explanation_1);
                        if (textExplanation1 != null) {
                            id = R.id.text_explanation_3;
                            TextView textExplanation3 = ViewBindings.findChildViewById(rootView, R.id.text_explanation_3);
                            if (textExplanation3 != null) {
                                // Needs a LinearLayout root. This builds variant 5, with
                                // text_explanation_1 in title and text_explanation_3 in slotG.
                                return new StatefulPanelBinding((LinearLayout) rootView, askLocationPermission, locationPermissionContactSupportButton, locationPermissionExplanation, locationPermissionInfoButton, textExplanation1, textExplanation3);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ViewGroup getRoot() {
        // Returns the root as a ViewGroup whatever the variant, so callers who need the concrete
        // layout class must check layoutVariant.
        return root;
    }
}

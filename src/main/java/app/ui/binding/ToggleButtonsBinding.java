package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dravovex.connect.R;
import com.dravovex.connect.widget.AutoStackLayout;
import com.dravovex.connect.widget.TightWidthTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of two different layouts in one set of fields. Nothing records which layout
 * filled them, so a caller must know which constructor or bind call built the instance before
 * casting a field.
 */
public final class ToggleButtonsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ViewGroup btnOne;
    public final TextView btnOneDisabled;
    public final TextView btnOneEnabled;
    /**
     * Typed Object because the second constructor stores a ToolbarBinding here rather than a view.
     * btnTwoDisabled is typed Object for the same reason.
     */
    public final Object btnTwo;
    public final Object btnTwoDisabled;
    public final View btnTwoEnabled;
    public final ImageView hintButton;
    public final View subtitle;
    public final View title;

    /**
     * First layout. Each field receives the argument of the same name, and rootView is the
     * ConstraintLayout root.
     */
    public ToggleButtonsBinding(
            ConstraintLayout rootView,
            ViewFlipper btnOne,
            TextView btnOneDisabled,
            TextView btnOneEnabled,
            ViewFlipper btnTwo,
            TextView btnTwoDisabled,
            TextView btnTwoEnabled,
            ImageView hintButton,
            TextView subtitle,
            TightWidthTextView title) {
        this.rootView = rootView;
        this.btnOne = btnOne;
        this.btnOneDisabled = btnOneDisabled;
        this.btnOneEnabled = btnOneEnabled;
        this.btnTwo = btnTwo;
        this.btnTwoDisabled = btnTwoDisabled;
        this.btnTwoEnabled = btnTwoEnabled;
        this.hintButton = hintButton;
        this.subtitle = subtitle;
        this.title = title;
    }

    // A second layout that stores its views in the same fields.
    public ToggleButtonsBinding(CoordinatorLayout rootView,
                                ToolbarBinding title,
                                ToolbarBinding root,
                                ImageView buttonOne,
                                ImageView buttonTwo,
                                NestedScrollView buttonPairLayout,
                                RecyclerView buttonThree,
                                ConstraintLayout innerLayout,
                                TextView subtitle,
                                TextView subtitle1) {
        // Arguments go into fields by position, not by name. The CoordinatorLayout lands in btnOne
        // and buttonThree lands in title.
        this.btnOne = rootView;
        this.btnTwo = title;
        this.btnTwoDisabled = root;
        this.hintButton = buttonOne;
        this.btnTwoEnabled = buttonTwo;
        this.subtitle = buttonPairLayout;
        this.title = buttonThree;
        // In this layout rootView holds innerLayout, not the outer CoordinatorLayout.
        this.rootView = innerLayout;
        this.btnOneDisabled = subtitle;
        this.btnOneEnabled = subtitle1;
    }

    /**
     * Every listed id must give a non-null result under rootView. rootView must also be a
     * ConstraintLayout, or the cast below throws ClassCastException.
     */
    public static ToggleButtonsBinding bind(View rootView) {
        // id is updated before each lookup, so the exception names the first id that came back
        // null.
        int id = R.id.btnOne;
        ViewFlipper btnOne = ViewBindings.findChildViewById(R.id.btnOne, rootView);
        if (btnOne != null) {
            id = R.id.btnOneDisabled;
            TextView btnOneDisabled = ViewBindings.findChildViewById(R.id.btnOneDisabled, rootView);
            if (btnOneDisabled != null) {
                id = R.id.btnOneEnabled;
                TextView btnOneEnabled = ViewBindings.findChildViewById(R.id.btnOneEnabled, rootView);
                if (btnOneEnabled != null) {
                    id = R.id.btnTwo;
                    ViewFlipper btnTwo = ViewBindings.findChildViewById(R.id.btnTwo, rootView);
                    if (btnTwo != null) {
                        id = R.id.btnTwoDisabled;
                        TextView btnTwoDisabled = ViewBindings.findChildViewById(R.id.btnTwoDisabled, rootView);
                        if (btnTwoDisabled != null) {
                            id = R.id.btnTwoEnabled;
                            TextView btnTwoEnabled = ViewBindings.findChildViewById(R.id.btnTwoEnabled, rootView);
                            if (btnTwoEnabled != null) {
                                id = R.id.hintButton;
                                ImageView hintButton = ViewBindings.findChildViewById(R.id.hintButton, rootView);
                                if (hintButton != null) {
                                    // options is required but never stored. If it is absent,
                                    // binding still fails.
                                    id = R.id.options;
                                    AutoStackLayout options = ViewBindings.findChildViewById(R.id.options, rootView);
                                    if (options != null) {
                                        id = R.id.subtitle;
                                        TextView subtitle = ViewBindings.findChildViewById(R.id.subtitle, rootView);
                                        if (subtitle != null) {
                                            id = R.id.title;
                                            TightWidthTextView title = ViewBindings.findChildViewById(R.id.title, rootView);
                                            if (title != null) {
                                                return new ToggleButtonsBinding((ConstraintLayout) rootView, btnOne, btnOneDisabled, btnOneEnabled, btnTwo, btnTwoDisabled, btnTwoEnabled, hintButton, subtitle, title);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null result. getResourceName turns the numeric id into its resource
        // name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * One binding class is shared by several small layouts. Constructors place views into the generic
 * slots root and firstView through fourthView and record an int type; static bind methods look up
 * each layout's ids before choosing a constructor. The slot a view ends up in varies by
 * constructor, so a caller must know which bind method produced an instance before casting a slot.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dravovex.connect.R;
import com.dravovex.connect.widget.TightWidthTextView;


public final class ToolbarBinding implements ViewBinding {

    /**
     * Set by each constructor: fixed at 5, 11, 0 and 7 in the typed ones and supplied by the
     * caller in the two generic ones; bindMenu, for example, passes 4.
     */
    public final int type;

    public final ViewGroup root;

    public final View firstView;

    public final View secondView;

    public final Object thirdView;

    public final Object fourthView;

    /**
     * Stores its arguments in slot order. bindMenu lands here because its second argument is an
     * AppBarLayout, which rules out the ImageView overload below.
     */
    public ToolbarBinding(ViewGroup viewGroup, View view, View view2, Object obj, Object obj2, int i) {
        this.type = i;
        this.root = viewGroup;
        this.firstView = view;
        this.secondView = view2;
        this.thirdView = obj;
        this.fourthView = obj2;
    }

    /**
     * Moves the ImageView into thirdView and shifts the three remaining views into firstView,
     * secondView and fourthView.
     */
    public ToolbarBinding(ViewGroup viewGroup, ImageView imageView, View view, View view2, View view3, int i) {
        this.type = i;
        this.root = viewGroup;
        this.thirdView = imageView;
        this.firstView = view;
        this.secondView = view2;
        this.fourthView = view3;
    }

    /**
     * Used by bindParentTitle: root and firstView get the AppBarLayout, secondView the parent
     * title Toolbar, thirdView the CollapsingToolbarLayout and fourthView the toolbar. bindMenu
     * fills the same slots differently, with the CollapsingToolbarLayout in secondView.
     */
    public ToolbarBinding(AppBarLayout appBarLayout, AppBarLayout appBarLayout2, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, Toolbar toolbar2) {
        this.type = 5;
        this.root = appBarLayout;
        this.firstView = appBarLayout2;
        this.thirdView = collapsingToolbarLayout;
        this.secondView = toolbar;
        this.fourthView = toolbar2;
    }

    /**
     * Used by bindFinishStep, which passes the root LinearLayout twice, so firstView is the root;
     * secondView holds the button, thirdView the edit text and fourthView its TextInputLayout.
     */
    public ToolbarBinding(LinearLayout linearLayout, Button button, TextInputEditText textInputEditText, TextInputLayout textInputLayout, LinearLayout linearLayout2) {
        this.type = 11;
        this.root = linearLayout;
        this.secondView = button;
        this.thirdView = textInputEditText;
        this.fourthView = textInputLayout;
        this.firstView = linearLayout2;
    }

    /**
     * Puts the Toolbar in secondView and the inner LinearLayout in firstView, with the ImageView
     * and FragmentContainerView in thirdView and fourthView.
     */
    public ToolbarBinding(LinearLayout linearLayout, Toolbar toolbar, LinearLayout linearLayout2, ImageView imageView, FragmentContainerView fragmentContainerView) {
        this.type = 0;
        this.root = linearLayout;
        this.secondView = toolbar;
        this.firstView = linearLayout2;
        this.thirdView = imageView;
        this.fourthView = fragmentContainerView;
    }

    /**
     * Always type 7. The ConstraintLayout is both root and firstView: EqPresenter hides the whole
     * subwoofer model row through firstView. The titlePart LinearLayout is only checked for in
     * bindSubwoofer.
     */
    public ToolbarBinding(ConstraintLayout constraintLayout, Button button, ImageButton imageButton, TightWidthTextView tightWidthTextView, LinearLayout linearLayout) {
        this.type = 7;
        this.firstView = constraintLayout;
        this.secondView = button;
        this.thirdView = imageButton;
        this.fourthView = tightWidthTextView;
        this.root = constraintLayout;
    }

    /**
     * Checks finishStepThreeButton, giveSpeakerNameEdit and giveSpeakerNameTil in order; the root
     * is cast to LinearLayout only after all three are found.
     */
    public static ToolbarBinding bindFinishStep(View view) {
        int i = R.id.finishStepThreeButton;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = R.id.giveSpeakerNameEdit;
            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, i);
            if (textInputEditText != null) {
                i = R.id.giveSpeakerNameTil;
                TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, i);
                if (textInputLayout != null) {
                    LinearLayout linearLayout = (LinearLayout) view;
                    return new ToolbarBinding(linearLayout, button, textInputEditText, textInputLayout, linearLayout);
                }
            }
        }
        // i still holds the id of the lookup that returned null, so the message names the first
        // missing view; a missing giveSpeakerNameTil, for example, leaves i at that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ToolbarBinding bindMenu(View view) {
        // Cast before any lookup, unlike bindFinishStep: a root that is not an AppBarLayout throws
        // ClassCastException even when every child is present.
        AppBarLayout appBarLayout = (AppBarLayout) view;
        int i = R.id.currentTitleToolbar;
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, i);
        if (collapsingToolbarLayout != null) {
            i = R.id.menuToolbar;
            // Both toolbars must be MaterialToolbar here, whereas bindParentTitle accepts a plain
            // Toolbar for the same toolbar id.
            MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, i);
            if (materialToolbar != null) {
                i = R.id.toolbar;
                MaterialToolbar materialToolbar2 = (MaterialToolbar) ViewBindings.findChildViewById(view, i);
                if (materialToolbar2 != null) {
                    // Resolves to the generic six-argument constructor, giving
                    // secondView=CollapsingToolbarLayout, thirdView=menuToolbar,
                    // fourthView=toolbar and type 4.
                    return new ToolbarBinding(appBarLayout, appBarLayout, collapsingToolbarLayout, materialToolbar, materialToolbar2, 4);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ToolbarBinding bindParentTitle(View view) {
        AppBarLayout appBarLayout = (AppBarLayout) view;
        int i = R.id.currentTitleToolbar;
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, i);
        if (collapsingToolbarLayout != null) {
            i = R.id.parentTitleToolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
            if (toolbar != null) {
                i = R.id.toolbar;
                Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(view, i);
                if (toolbar2 != null) {
                    return new ToolbarBinding(appBarLayout, appBarLayout, collapsingToolbarLayout, toolbar, toolbar2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Requires currentSubwooferModel, subwooferModelInfoButton, subwooferModelTitle and titlePart
     * in that order; a root other than a ConstraintLayout fails with ClassCastException at the
     * final cast.
     */
    public static ToolbarBinding bindSubwoofer(View view) {
        int i = R.id.currentSubwooferModel;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = R.id.subwooferModelInfoButton;
            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
            if (imageButton != null) {
                i = R.id.subwooferModelTitle;
                TightWidthTextView tightWidthTextView = (TightWidthTextView) ViewBindings.findChildViewById(view, i);
                if (tightWidthTextView != null) {
                    i = R.id.titlePart;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout != null) {
                        // root and firstView are both the inflated ConstraintLayout, the whole
                        // row.
                        return new ToolbarBinding((ConstraintLayout) view, button, imageButton, tightWidthTextView, linearLayout);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Every branch, including default, casts root to LinearLayout, so the result does not depend
     * on type; a root of another class throws ClassCastException.
     */
    public final LinearLayout asLinearLayout() {
        int type = this.type;
        ViewGroup root = this.root;
        switch (type) {
            case 0:
                return (LinearLayout) root;
            case 2:
                return (LinearLayout) root;
            case 8:
                return (LinearLayout) root;
            default:
                return (LinearLayout) root;
        }
    }

    /**
     * Likewise casts root to ConstraintLayout for any type value; for bindSubwoofer results this
     * succeeds, because that root was already cast to ConstraintLayout.
     */
    public final ConstraintLayout asConstraintLayout() {
        int type = this.type;
        ViewGroup root = this.root;
        switch (type) {
            case 3:
                return (ConstraintLayout) root;
            case 6:
                return (ConstraintLayout) root;
            case 9:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Declared as ViewGroup because the root class varies among LinearLayout, AppBarLayout and
     * ConstraintLayout in the typed constructors.
     */
    @Override
    public ViewGroup getRoot() {
        return root;
    }
}

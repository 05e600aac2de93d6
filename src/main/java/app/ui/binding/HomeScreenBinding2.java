/*
 * Holds references for one CoordinatorLayout screen: five buttons, three titles, two labels, four
 * row containers, a progress bar, a list, a scroll view and a Group. It also holds five
 * PreferencesBinding cards and a ToolbarBinding. Nothing is looked up here; the creator passes in
 * each resolved view, and the constructor stores it in the final field of the same name.
 * contentLayout and innerLayout are two ConstraintLayouts kept apart from the CoordinatorLayout
 * root that getRoot returns.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.dravovex.connect.widget.NoNestedFlingNestedScrollView;

public final class HomeScreenBinding2 implements ViewBinding {
    public final CoordinatorLayout root;
    public final FrameLayout frame;
    public final Button buttonOne;
    public final ToolbarBinding listSection;
    public final Button buttonTwo;
    public final TextView titleOne;
    public final TextView titleTwo;
    public final TextView titleThree;
    public final Button buttonThree;
    /**
     * A ContentLoadingProgressBar waits before it shows and then stays shown for a minimum time,
     * so show and hide calls take effect after a delay rather than at once.
     */
    public final ContentLoadingProgressBar progressBar;
    public final PreferencesBinding cardOne;
    public final LinearLayout rowOne;
    public final MediaRowTypes stateOne;
    public final PreferencesBinding cardTwo;
    public final PreferencesBinding cardThree;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final Button buttonFour;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references. Setting the
     * group's visibility overrides visibility set on those views one by one.
     */
    public final Group group;
    public final NoNestedFlingNestedScrollView scrollView;
    public final LinearLayout rowTwo;
    public final PreferencesBinding cardFour;
    public final PreferencesBinding cardFive;
    public final RecyclerView recyclerView;
    public final ConstraintLayout contentLayout;
    public final Button buttonFive;
    public final ConstraintLayout innerLayout;
    public final LinearLayout rowThree;
    public final LinearLayout rowFour;
    public final MediaRowTypes stateTwo;

    /**
     * There are thirty parameters, and their order matches the field order. Same-typed arguments
     * such as cardOne through cardFive are matched only by position, so a swap compiles but binds
     * the wrong view.
     */
    public HomeScreenBinding2(CoordinatorLayout root, FrameLayout frame, Button buttonOne, ToolbarBinding listSection, Button buttonTwo,
                              TextView titleOne, TextView titleTwo, TextView titleThree, Button buttonThree,
                              ContentLoadingProgressBar progressBar, PreferencesBinding cardOne, LinearLayout rowOne, MediaRowTypes stateOne,
                              PreferencesBinding cardTwo, PreferencesBinding cardThree, TextView labelOne, TextView labelTwo,
                              Button buttonFour, Group group, NoNestedFlingNestedScrollView scrollView, LinearLayout rowTwo,
                              PreferencesBinding cardFour, PreferencesBinding cardFive, RecyclerView recyclerView,
                              ConstraintLayout contentLayout, Button buttonFive, ConstraintLayout innerLayout, LinearLayout rowThree,
                              LinearLayout rowFour, MediaRowTypes stateTwo) {
        this.root = root;
        this.frame = frame;
        this.buttonOne = buttonOne;
        this.listSection = listSection;
        this.buttonTwo = buttonTwo;
        this.titleOne = titleOne;
        this.titleTwo = titleTwo;
        this.titleThree = titleThree;
        this.buttonThree = buttonThree;
        this.progressBar = progressBar;
        this.cardOne = cardOne;
        this.rowOne = rowOne;
        this.stateOne = stateOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.buttonFour = buttonFour;
        this.group = group;
        this.scrollView = scrollView;
        this.rowTwo = rowTwo;
        this.cardFour = cardFour;
        this.cardFive = cardFive;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.buttonFive = buttonFive;
        this.innerLayout = innerLayout;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.stateTwo = stateTwo;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}

package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.dravovex.connect.R;
import com.dravovex.connect.widget.TightWidthTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * One holder shared by several layouts. What each of the five slots holds depends on the
 * constructor or factory that built it, so read the slots through that factory's mapping.
 */
public final class PreferencesBinding implements ViewBinding {
    public final ViewGroup root;
    public final View firstView;
    public final Object secondView;
    public final Object thirdView;
    public final Object fourthView;
    public final Object fifthView;

    /**
     * Arguments are stored out of parameter order: the text views go to the second and third
     * slots, the image to the fourth and the switch to the fifth.
     */
    public PreferencesBinding(ConstraintLayout constraintLayout, Barrier barrier, ImageView imageView, TightWidthTextView tightWidthTextView, TextView textView, MaterialSwitch materialSwitch) {
        this.root = constraintLayout;
        this.firstView = barrier;
        this.secondView = tightWidthTextView;
        this.thirdView = textView;
        this.fourthView = imageView;
        this.fifthView = materialSwitch;
    }

    /**
     * If a caller passes the root twice, as bindValueItem does, secondView is the root again.
     */
    public PreferencesBinding(ConstraintLayout constraintLayout, TextView textView, ImageView imageView, ImageView imageView2, ConstraintLayout constraintLayout2, TextView textView2) {
        this.root = constraintLayout;
        this.firstView = textView;
        this.secondView = constraintLayout2;
        this.thirdView = textView2;
        this.fourthView = imageView;
        this.fifthView = imageView2;
    }

    /**
     * Slot order differs from parameter order here too: frameLayout3 goes to secondView and the
     * fragment container to thirdView.
     */
    public PreferencesBinding(FrameLayout frameLayout, FrameLayout frameLayout2, FragmentContainerView fragmentContainerView, ImageView imageView, FrameLayout frameLayout3, ImageView imageView2) {
        this.root = frameLayout;
        this.firstView = frameLayout2;
        this.secondView = frameLayout3;
        this.thirdView = fragmentContainerView;
        this.fourthView = imageView;
        this.fifthView = imageView2;
    }

    /**
     * imageView lands in fourthView and imageView2 in fifthView. bindProgressIndicator passes the
     * root frame as frameLayout2, so firstView equals root.
     */
    public PreferencesBinding(FrameLayout frameLayout, ImageView imageView, View view, ProgressBar progressBar, FrameLayout frameLayout2, ImageView imageView2) {
        this.root = frameLayout;
        this.firstView = frameLayout2;
        this.secondView = view;
        this.thirdView = progressBar;
        this.fourthView = imageView;
        this.fifthView = imageView2;
    }

    /**
     * Picked when the argument types match none of the typed constructors, as with the
     * CoordinatorLayout root in bindPreferenceScreen. Slots are stored in argument order.
     */
    public PreferencesBinding(ViewGroup root, View firstView, Object secondView, Object thirdView, Object fourthView, Object fifthView) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }

    public static PreferencesBinding bindPreferenceScreen(View inflate) {
        // id is reassigned before each lookup, so the exception names the first view that came
        // back null. Later views are not looked up.
        int id = R.id.appBar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(id, inflate);
        if (appBarLayout != null) {
            id = R.id.currentTitleToolbar;
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(id, inflate);
            if (collapsingToolbarLayout != null) {
                id = R.id.parentTitleToolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(id, inflate);
                if (toolbar != null) {
                    id = R.id.preferencesList;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(id, inflate);
                    if (recyclerView != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(id, inflate);
                        if (toolbar2 != null) {
                            // This resolves to the general constructor. firstView is the app bar,
                            // secondView the collapsing toolbar, thirdView the parent title
                            // toolbar, fourthView the list and fifthView the toolbar with id
                            // toolbar. The root cast runs only after all five are found.
                            return new PreferencesBinding((CoordinatorLayout) inflate, appBarLayout, collapsingToolbarLayout, toolbar, recyclerView, toolbar2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    public static PreferencesBinding bindProgressIndicator(View inflate) {
        int id = R.id.error;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(id, inflate);
        if (imageView != null) {
            id = R.id.nonProgress;
            View nonProgressView = ViewBindings.findChildViewById(id, inflate);
            if (nonProgressView != null) {
                id = R.id.progressBar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(id, inflate);
                if (progressBar != null) {
                    // The root is cast before the success lookup. A root of another class throws
                    // ClassCastException even when the success view is also missing.
                    FrameLayout frameLayout = (FrameLayout) inflate;
                    id = R.id.success;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(id, inflate);
                    if (imageView2 != null) {
                        // Resulting slots: firstView is the root, secondView nonProgress,
                        // thirdView the progress bar, fourthView error, fifthView success.
                        return new PreferencesBinding(frameLayout, imageView, nonProgressView, progressBar, frameLayout, imageView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    public static PreferencesBinding bindValueItem(View inflate) {
        int id = R.id.currentValue;
        TextView textView = (TextView) ViewBindings.findChildViewById(id, inflate);
        if (textView != null) {
            id = R.id.forwardArrow;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(id, inflate);
            if (imageView != null) {
                id = R.id.iconView;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(id, inflate);
                if (imageView2 != null) {
                    // Cast before the title lookup, so a wrong root class is reported before a
                    // missing title.
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    id = R.id.title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(id, inflate);
                    if (textView2 != null) {
                        // Resulting slots: secondView repeats the root, thirdView is the title,
                        // fourthView the forward arrow, fifthView the icon.
                        return new PreferencesBinding(constraintLayout, textView, imageView, imageView2, constraintLayout, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    public static PreferencesBinding bindToggleItem(View inflate) {
        int id = R.id.hintBarrier;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(id, inflate);
        if (barrier != null) {
            id = R.id.hintButton;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(id, inflate);
            if (imageView != null) {
                id = R.id.primaryText;
                TightWidthTextView tightWidthTextView = (TightWidthTextView) ViewBindings.findChildViewById(id, inflate);
                if (tightWidthTextView != null) {
                    id = R.id.secondaryText;
                    TextView textView = (TextView) ViewBindings.findChildViewById(id, inflate);
                    if (textView != null) {
                        id = R.id.toggle;
                        MaterialSwitch materialSwitch = (MaterialSwitch) ViewBindings.findChildViewById(id, inflate);
                        if (materialSwitch != null) {
                            // Resulting slots: firstView is the barrier, secondView the primary
                            // text, thirdView the secondary text, fourthView the hint button,
                            // fifthView the switch.
                            return new PreferencesBinding((ConstraintLayout) inflate, barrier, imageView, tightWidthTextView, textView, materialSwitch);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}

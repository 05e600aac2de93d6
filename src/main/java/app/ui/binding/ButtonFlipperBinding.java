/*
 * Binds a ConstraintLayout row to typed fields: three flipper-based buttons, an info button, a
 * title and a subtitle. bind walks the row's children in a fixed order. It looks each one up by
 * id, casts it, and builds the binding only when every lookup succeeds. The first missing child
 * ends the walk with a NullPointerException that names its id. The fields are final and set once
 * in the constructor, so a binding keeps pointing at the views found when bind ran, and getRoot
 * hands back the row itself.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import static androidx.viewbinding.ViewBindings.findChildViewById;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravovex.connect.R;
import com.dravovex.connect.widget.AutoStackLayout;
import com.dravovex.connect.widget.TightWidthTextView;


public final class ButtonFlipperBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; it is the container searched, not one of
     * the children found.
     */
    public final ConstraintLayout rootView;

    /**
     * Looked up under R.id.btnOne; the other two flippers likewise use btnTwo and btnThree rather
     * than ids ending in Flipper.
     */
    public final ViewFlipper btnOneFlipper;

    public final TextView btnOneDisabled;

    public final TextView btnOneEnabled;

    public final ViewFlipper btnThreeFlipper;

    public final TextView btnThreeDisabled;

    public final TextView btnThreeEnabled;

    public final ViewFlipper btnTwoFlipper;

    public final TextView btnTwoDisabled;

    public final TextView btnTwoEnabled;

    public final ImageButton infoButton;

    public final TextView subtitle;

    public final TightWidthTextView title;

    /**
     * Takes the views in field order, and bind passes them in that same order, so adding a field
     * means changing both this parameter list and the call in bind.
     */
    public ButtonFlipperBinding(
            final ConstraintLayout rootView,
            final ViewFlipper btnOneFlipper,
            final TextView btnOneDisabled,
            final TextView btnOneEnabled,
            final ViewFlipper btnThreeFlipper,
            final TextView btnThreeDisabled,
            final TextView btnThreeEnabled,
            final ViewFlipper btnTwoFlipper,
            final TextView btnTwoDisabled,
            final TextView btnTwoEnabled,
            final ImageButton infoButton,
            final TextView subtitle,
            final TightWidthTextView title
    ) {
        this.rootView = rootView;
        this.btnOneFlipper = btnOneFlipper;
        this.btnOneDisabled = btnOneDisabled;
        this.btnOneEnabled = btnOneEnabled;
        this.btnThreeFlipper = btnThreeFlipper;
        this.btnThreeDisabled = btnThreeDisabled;
        this.btnThreeEnabled = btnThreeEnabled;
        this.btnTwoFlipper = btnTwoFlipper;
        this.btnTwoDisabled = btnTwoDisabled;
        this.btnTwoEnabled = btnTwoEnabled;
        this.infoButton = infoButton;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * Resolves each required child of view with findChildViewById, which yields null when no child
     * carries that id. Each lookup is nested inside the previous one's null check, so it runs only
     * after the one before succeeded. Fourteen ids are checked in all.
     */
    public static ButtonFlipperBinding bind(final View view) {
        // id always holds the id of the lookup in progress and is updated before each call, so
        // when a lookup returns null the throw below names exactly that view. Example: if btnOne
        // and btnOneDisabled are found but btnOneEnabled is not, id is R.id.btnOneEnabled when
        // control falls out of the nesting.
        int id = R.id.btnOne;
        final ViewFlipper btnOneFlipper = (ViewFlipper) findChildViewById(view, R.id.btnOne);
        if (btnOneFlipper != null) {
            id = R.id.btnOneDisabled;
            final TextView btnOneDisabled = (TextView) findChildViewById(view, R.id.btnOneDisabled);
            if (btnOneDisabled != null) {
                id = R.id.btnOneEnabled;
                final TextView btnOneEnabled = (TextView) findChildViewById(view, R.id.btnOneEnabled);
                if (btnOneEnabled != null) {
                    id = R.id.btnThree;
                    // The btnThree group is checked before the btnTwo group, so when views from
                    // both are missing, the error names the btnThree one.
                    final ViewFlipper btnThreeFlipper = (ViewFlipper) findChildViewById(view, R.id.btnThree);
                    if (btnThreeFlipper != null) {
                        id = R.id.btnThreeDisabled;
                        final TextView btnThreeDisabled = (TextView) findChildViewById(view, R.id.btnThreeDisabled);
                        if (btnThreeDisabled != null) {
                            id = R.id.btnThreeEnabled;
                            final TextView btnThreeEnabled = (TextView) findChildViewById(view, R.id.btnThreeEnabled);
                            if (btnThreeEnabled != null) {
                                id = R.id.btnTwo;
                                final ViewFlipper btnTwoFlipper = (ViewFlipper) findChildViewById(view, R.id.btnTwo);
                                if (btnTwoFlipper != null) {
                                    id = R.id.btnTwoDisabled;
                                    final TextView btnTwoDisabled = (TextView) findChildViewById(view, R.id.btnTwoDisabled);
                                    if (btnTwoDisabled != null) {
                                        id = R.id.btnTwoEnabled;
                                        final TextView btnTwoEnabled = (TextView) findChildViewById(view, R.id.btnTwoEnabled);
                                        if (btnTwoEnabled != null) {
                                            id = R.id.info_icon;
                                            final ImageButton infoButton = (ImageButton) findChildViewById(view, R.id.info_icon);
                                            if (infoButton != null) {
                                                id = R.id.options;
                                                // Only the presence of options, and below it of
                                                // titleBarrier, is checked; removing either from the
                                                // layout makes bind throw like any other missing
                                                // child.
                                                final AutoStackLayout options = (AutoStackLayout) findChildViewById(view, R.id.options);
                                                if (options != null) {
                                                    id = R.id.subtitle;
                                                    final TextView subtitle = (TextView) findChildViewById(view, R.id.subtitle);
                                                    if (subtitle != null) {
                                                        id = R.id.title;
                                                        final TightWidthTextView title = (TightWidthTextView) findChildViewById(view, R.id.title);
                                                        if (title != null) {
                                                            id = R.id.titleBarrier;
                                                            final Barrier titleBarrier = (Barrier) findChildViewById(view, R.id.titleBarrier);
                                                            if (titleBarrier != null) {
                                                                // The cast of view to ConstraintLayout runs only
                                                                // after all lookups pass, so a root of another type
                                                                // surfaces here as ClassCastException, not as the
                                                                // missing-view error.
                                                                return new ButtonFlipperBinding(
                                                                        (ConstraintLayout) view,
                                                                        btnOneFlipper,
                                                                        btnOneDisabled,
                                                                        btnOneEnabled,
                                                                        btnThreeFlipper,
                                                                        btnThreeDisabled,
                                                                        btnThreeEnabled,
                                                                        btnTwoFlipper,
                                                                        btnTwoDisabled,
                                                                        btnTwoEnabled,
                                                                        infoButton,
                                                                        subtitle,
                                                                        title
                                                                );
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
                    }
                }
            }
        }
        // Reached when any lookup returns null. getResourceName turns the int id into its full
        // resource name for the message, and itself throws Resources.NotFoundException if view's
        // resources do not know the id.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

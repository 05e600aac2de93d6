/*
 * Binds a ConstraintLayout row for a value slider to typed fields. The row holds a title and
 * subtitle, an info button, a Slider, a current-value text, min, middle and max value texts, and
 * three plain limiter views. Three static factories, bind, bindSecond and bindThird, run the same
 * eleven child lookups in the same order and differ only in the int they pass to the constructor.
 * The first missing child stops the walk and throws a NullPointerException naming its id. The
 * fields are final, so a binding keeps pointing at the views found when its factory ran.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import static androidx.viewbinding.ViewBindings.findChildViewById;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.Slider;
import com.dravovex.connect.R;


public final class ValueSliderBinding implements ViewBinding {
    /**
     * The view passed to a factory, cast to ConstraintLayout only after every lookup has
     * succeeded.
     */
    public final ConstraintLayout rootView;

    /**
     * First lookup in each factory. The factories check ids in alphabetical order, so a missing
     * currentValue is reported before anything else.
     */
    public final TextView currentValue;

    /**
     * Typed as plain View because the factories do no cast on the three limiters, so any view type
     * under these ids is accepted. The other lookups instead fail with ClassCastException on a
     * type mismatch.
     */
    public final View endLimiter;

    /**
     * Cast to ImageButton; a different widget under itemInfoButton throws ClassCastException
     * rather than the missing-view error.
     */
    public final ImageButton itemInfoButton;

    public final TextView maxValueText;

    public final View middleLimiter;

    public final TextView middleValueText;

    public final TextView minValueText;

    public final View startLimiter;

    public final TextView subtitle;

    public final TextView title;

    /**
     * The Material Slider is the last id checked, so its absence is reported only when every other
     * child exists.
     */
    public final Slider valueSlider;

    // variant tells which bind method created the binding; it is not kept
    public ValueSliderBinding(
            final ConstraintLayout rootView,
            final TextView currentValue,
            final View endLimiter,
            final ImageButton itemInfoButton,
            final TextView maxValueText,
            final View middleLimiter,
            final TextView middleValueText,
            final TextView minValueText,
            final View startLimiter,
            final TextView subtitle,
            final TextView title,
            final Slider valueSlider,
            final int variant
    ) {
        // Each parameter except the last lands in the field of the same name. Callers passing
        // views by position must match the parameter list, which runs alphabetically after
        // rootView.
        this.rootView = rootView;
        this.currentValue = currentValue;
        this.endLimiter = endLimiter;
        this.itemInfoButton = itemInfoButton;
        this.maxValueText = maxValueText;
        this.middleLimiter = middleLimiter;
        this.middleValueText = middleValueText;
        this.minValueText = minValueText;
        this.startLimiter = startLimiter;
        this.subtitle = subtitle;
        this.title = title;
        this.valueSlider = valueSlider;
    }

    /**
     * Implements ViewBinding.getRoot; the narrower ConstraintLayout return type spares callers a
     * cast.
     */
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each child with findChildViewById, which returns null when no child has the id.
     * Each lookup sits inside the previous one's null check, so at most one lookup fails before
     * the throw. This factory passes 0 as the variant.
     */
    public static ValueSliderBinding bind(final View view) {
        // id is set before each lookup so that, on failure, it holds the id of the view just found
        // missing. Example: with currentValue and endLimiter present but itemInfoButton absent,
        // control leaves the nesting with id equal to R.id.itemInfoButton, and the message names
        // that resource.
        int id = R.id.currentValue;
        final TextView currentValue = (TextView) findChildViewById(view, R.id.currentValue);
        if (currentValue != null) {
            id = R.id.endLimiter;
            final View endLimiter = findChildViewById(view, R.id.endLimiter);
            if (endLimiter != null) {
                id = R.id.itemInfoButton;
                final ImageButton itemInfoButton =
                        (ImageButton) findChildViewById(view, R.id.itemInfoButton);
                if (itemInfoButton != null) {
                    id = R.id.maxValueText;
                    final TextView maxValueText = (TextView) findChildViewById(view, R.id.maxValueText);
                    if (maxValueText != null) {
                        id = R.id.middleLimiter;
                        final View middleLimiter = findChildViewById(view, R.id.middleLimiter);
                        if (middleLimiter != null) {
                            id = R.id.middleValueText;
                            final TextView middleValueText = (TextView) findChildViewById(view, R.id.middleValueText);
                            if (middleValueText != null) {
                                id = R.id.minValueText;
                                final TextView minValueText = (TextView) findChildViewById(view, R.id.minValueText);
                                if (minValueText != null) {
                                    id = R.id.startLimiter;
                                    final View startLimiter = findChildViewById(view, R.id.startLimiter);
                                    if (startLimiter != null) {
                                        id = R.id.subtitle;
                                        final TextView subtitle = (TextView) findChildViewById(view, R.id.subtitle);
                                        if (subtitle != null) {
                                            id = R.id.title;
                                            final TextView title = (TextView) findChildViewById(view, R.id.title);
                                            if (title != null) {
                                                id = R.id.valueSlider;
                                                final Slider valueSlider = (Slider) findChildViewById(view, R.id.valueSlider);
                                                if (valueSlider != null) {
                                                    // Reached only when all eleven lookups returned
                                                    // non-null. The cast of view comes last, so a wrong
                                                    // root type throws ClassCastException only for a
                                                    // layout that has every child.
                                                    return new ValueSliderBinding(
                                                            (ConstraintLayout) view,
                                                            currentValue,
                                                            endLimiter,
                                                            itemInfoButton,
                                                            maxValueText,
                                                            middleLimiter,
                                                            middleValueText,
                                                            minValueText,
                                                            startLimiter,
                                                            subtitle,
                                                            title,
                                                            valueSlider,
                                                            0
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
        // Shared fall-through for every failed lookup. getResourceName converts the int id to its
        // full resource name and itself throws Resources.NotFoundException if view's resources do
        // not know the id.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }

    /**
     * Runs the same eleven lookups in the same order as bind, passing 1 instead of 0. For a given
     * view, the result has the same field values that bind would give.
     */
    public static ValueSliderBinding bindSecond(final View view) {
        // Any change to the lookup chain must be made here, in bind and in bindThird alike, or the
        // factories will accept different layouts.
        int id = R.id.currentValue;
        final TextView currentValue = (TextView) findChildViewById(view, R.id.currentValue);
        if (currentValue != null) {
            id = R.id.endLimiter;
            final View endLimiter = findChildViewById(view, R.id.endLimiter);
            if (endLimiter != null) {
                id = R.id.itemInfoButton;
                final ImageButton itemInfoButton =
                        (ImageButton) findChildViewById(view, R.id.itemInfoButton);
                if (itemInfoButton != null) {
                    id = R.id.maxValueText;
                    final TextView maxValueText = (TextView) findChildViewById(view, R.id.maxValueText);
                    if (maxValueText != null) {
                        id = R.id.middleLimiter;
                        final View middleLimiter = findChildViewById(view, R.id.middleLimiter);
                        if (middleLimiter != null) {
                            id = R.id.middleValueText;
                            final TextView
                                    middleValueText = (TextView) findChildViewById(view, R.id.middleValueText);
                            if (middleValueText != null) {
                                id = R.id.minValueText;
                                final TextView minValueText = (TextView) findChildViewById(view, R.id.minValueText);
                                if (minValueText != null) {
                                    id = R.id.startLimiter;
                                    final View startLimiter = findChildViewById(view, R.id.startLimiter);
                                    if (startLimiter != null) {
                                        id = R.id.subtitle;
                                        final TextView subtitle = (TextView) findChildViewById(view, R.id.subtitle);
                                        if (subtitle != null) {
                                            id = R.id.title;
                                            final TextView title = (TextView) findChildViewById(view, R.id.title);
                                            if (title != null) {
                                                id = R.id.valueSlider;
                                                final Slider valueSlider = (Slider) findChildViewById(view, R.id.valueSlider);
                                                if (valueSlider != null) {
                                                    // The 1 here is the only difference from bind's
                                                    // call; the argument order otherwise matches
                                                    // exactly.
                                                    return new ValueSliderBinding(
                                                            (ConstraintLayout) view,
                                                            currentValue,
                                                            endLimiter,
                                                            itemInfoButton,
                                                            maxValueText,
                                                            middleLimiter,
                                                            middleValueText,
                                                            minValueText,
                                                            startLimiter,
                                                            subtitle,
                                                            title,
                                                            valueSlider,
                                                            1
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
        // Same failure path as bind: the message names whichever id was set last before the null
        // result.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }

    /**
     * A third copy of the lookup chain, passing 2 as the variant. For the same view it returns a
     * binding with the same field values as bind and bindSecond.
     */
    public static ValueSliderBinding bindThird(final View view) {
        // Example of the failure path: a layout lacking only subtitle passes the first eight
        // lookups, sets id to R.id.subtitle, gets null and throws naming subtitle. It never looks
        // up title or valueSlider.
        int id = R.id.currentValue;
        final TextView currentValue = (TextView) findChildViewById(view, R.id.currentValue);
        if (currentValue != null) {
            id = R.id.endLimiter;
            final View endLimiter = findChildViewById(view, R.id.endLimiter);
            if (endLimiter != null) {
                id = R.id.itemInfoButton;
                final ImageButton itemInfoButton =
                        (ImageButton) findChildViewById(view, R.id.itemInfoButton);
                if (itemInfoButton != null) {
                    id = R.id.maxValueText;
                    final TextView maxValueText = (TextView) findChildViewById(view, R.id.maxValueText);
                    if (maxValueText != null) {
                        id = R.id.middleLimiter;
                        final View middleLimiter = findChildViewById(view, R.id.middleLimiter);
                        if (middleLimiter != null) {
                            id = R.id.middleValueText;
                            final TextView
                                    middleValueText = (TextView) findChildViewById(view, R.id.middleValueText);
                            if (middleValueText != null) {
                                id = R.id.minValueText;
                                final TextView minValueText = (TextView) findChildViewById(view, R.id.minValueText);
                                if (minValueText != null) {
                                    id = R.id.startLimiter;
                                    final View startLimiter = findChildViewById(view, R.id.startLimiter);
                                    if (startLimiter != null) {
                                        id = R.id.subtitle;
                                        final TextView subtitle = (TextView) findChildViewById(view, R.id.subtitle);
                                        if (subtitle != null) {
                                            id = R.id.title;
                                            final TextView title = (TextView) findChildViewById(view, R.id.title);
                                            if (title != null) {
                                                id = R.id.valueSlider;
                                                final Slider valueSlider = (Slider) findChildViewById(view, R.id.valueSlider);
                                                if (valueSlider != null) {
                                                    // Built only after valueSlider, the eleventh lookup,
                                                    // is found; view must be a ConstraintLayout or this
                                                    // cast throws.
                                                    return new ValueSliderBinding(
                                                            (ConstraintLayout) view,
                                                            currentValue,
                                                            endLimiter,
                                                            itemInfoButton,
                                                            maxValueText,
                                                            middleLimiter,
                                                            middleValueText,
                                                            minValueText,
                                                            startLimiter,
                                                            subtitle,
                                                            title,
                                                            valueSlider,
                                                            2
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
        // A missing view always escapes as a NullPointerException rather than a null return, so
        // callers cannot test the result for null.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}

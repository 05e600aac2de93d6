/*
 * Ties the balance row's three child views to typed fields. bind looks them up beneath a row that
 * is already inflated and fails on the first one absent, while the public constructor lets a
 * caller hand the views in directly with no checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravovex.connect.R;
import com.google.android.material.slider.Slider;

/**
 * The left/right balance row of the EQ setting lists: a title, the current value and a slider
 * centred on zero.
 */
public final class BalanceRowBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView title;

    public final TextView currentValue;

    public final Slider valueSlider;

    public BalanceRowBinding(LinearLayout rootView, TextView title, TextView currentValue, Slider valueSlider) {
        this.rootView = rootView;
        this.title = title;
        this.currentValue = currentValue;
        this.valueSlider = valueSlider;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Checks title, then currentValue, then valueSlider, and id always holds the last id tried, so
     * the exception names the first missing view: a row without a slider reports valueSlider. The
     * root is cast to LinearLayout, so any other root type fails with a ClassCastException.
     */
    public static BalanceRowBinding bind(View rootView) {
        int id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.currentValue;
            TextView currentValue = ViewBindings.findChildViewById(rootView, id);
            if (currentValue != null) {
                id = R.id.valueSlider;
                Slider valueSlider = ViewBindings.findChildViewById(rootView, id);
                if (valueSlider != null) {
                    return new BalanceRowBinding((LinearLayout) rootView, title, currentValue, valueSlider);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

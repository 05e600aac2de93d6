/*
 * Exposes a ViewFlipper as the root of a view binding; getRoot returns the flipper given as the
 * constructor's first argument.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.TextView;
import android.widget.ViewFlipper;


public final class ViewFlipperBinding implements ViewBinding {
    public final ViewFlipper flipper;

    public ViewFlipperBinding(final ViewFlipper rootView, final TextView textOne, final TextView textTwo) {
        this.flipper = rootView;
    }

    @Override
    public ViewFlipper getRoot() {
        return flipper;
    }
}

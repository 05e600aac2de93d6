package app.ui.binding;

import android.widget.TextView;
import android.widget.ViewFlipper;

import ui.LayoutBinding;

/**
 * Only the root ViewFlipper is kept as a field.
 */
public final class ViewFlipperBinding implements LayoutBinding {
    public final ViewFlipper flipper;

    public ViewFlipperBinding(final ViewFlipper rootView, final TextView textOne, final TextView textTwo) {
        this.flipper = rootView;
    }
}

/*
 * Pairs a primary and a secondary TextView with an int position; the primary text is also the
 * root, so getRoot returns a TextView and no container.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.TextView;


public final class PairedValueBinding implements ViewBinding {
    public final TextView primaryText;

    public final int position;

    public final TextView secondaryText;

    public PairedValueBinding(final TextView primaryText, final TextView secondaryText, final int position) {
        this.position = position;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public TextView getRoot() {
        return primaryText;
    }
}

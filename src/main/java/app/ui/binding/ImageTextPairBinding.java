/*
 * Holds a LinearLayout root with one ImageView and primary and secondary TextViews, all passed in
 * and kept in final fields. getRoot returns the LinearLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ImageTextPairBinding implements ViewBinding {
    public final ImageView icon;
    public final TextView primaryText;
    public final LinearLayout root;
    public final TextView secondaryText;

    public ImageTextPairBinding(LinearLayout root, ImageView icon, TextView primaryText, TextView secondaryText) {
        this.root = root;
        this.icon = icon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}

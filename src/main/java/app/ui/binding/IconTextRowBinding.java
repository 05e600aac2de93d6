/*
 * Holds an ImageButton, an ImageView and two TextViews, all set once in the constructor. getRoot
 * returns actionButton, so the ImageButton stands as the binding's root view, and icon and the
 * texts are reached through their fields.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class IconTextRowBinding implements ViewBinding {
    public final ImageButton actionButton;
    public final ImageView icon;
    public final TextView primaryText;
    public final TextView secondaryText;

    public IconTextRowBinding(ImageButton actionButton, ImageView icon, TextView primaryText, TextView secondaryText) {
        this.actionButton = actionButton;
        this.icon = icon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public ImageButton getRoot() {
        return actionButton;
    }
}

package app.ui.binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The four views of one row, with no root held. primaryText and secondaryText share a type, so
 * swapped arguments compile.
 */
public final class IconTextRowBinding implements l5.a_2 {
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
}

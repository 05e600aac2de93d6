package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Pairs an icon with its label. No root view is kept.
 */
public final class ImageTextBinding implements l5.a_2 {
    public final ImageView icon;
    public final TextView label;

    public ImageTextBinding(ImageView icon,
                            TextView label) {
        this.icon = icon;
        this.label = label;
    }
}

/*
 * Holds an ImageView and a TextView from the constructor. getRoot returns the ImageView, so the
 * icon rather than a container is the root view.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

public final class ImageTextBinding implements ViewBinding {
    public final ImageView icon;
    public final TextView label;

    public ImageTextBinding(ImageView icon,
                            TextView label) {
        this.icon = icon;
        this.label = label;
    }

    @Override
    public ImageView getRoot() {
        return icon;
    }
}

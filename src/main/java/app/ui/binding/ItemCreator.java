package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A speaker row with an icon, the speaker's name, a line below it and a progress spinner, as the
 * multi-room list shows a speaker that can join the group.
 */
public final class ItemCreator implements ViewBinding {
    public final int type;

    public final ConstraintLayout root;

    public final ImageView firstView;

    public final ProgressBar secondView;

    public final TextView thirdView;

    public final TextView fourthView;

    public ItemCreator(ConstraintLayout root, ImageView iconView, TextView primaryText, ProgressBar progress,
            TextView secondaryText, int type) {
        this.type = type;
        this.root = root;
        this.firstView = iconView;
        this.thirdView = primaryText;
        this.secondView = progress;
        this.fourthView = secondaryText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.dravovex.connect.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DividerBinding implements ViewBinding {
    public final int index;
    public final View root;
    public final View dividerView;

    public DividerBinding(
            View root,
            View dividerView,
            int index
    ) {
        this.index = index;
        this.root = root;
        this.dividerView = dividerView;
    }

    /**
     * root is typed View, but bind requires a FrameLayout and casts only after divider_view is
     * found. index is fixed at 2 here.
     */
    public static DividerBinding bind(View view) {
        int i = R.id.divider_view;
        View viewDivider = ViewBindings.findChildViewById(i, view);
        if (viewDivider != null) {
            return new DividerBinding((FrameLayout) view, viewDivider, 2);
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

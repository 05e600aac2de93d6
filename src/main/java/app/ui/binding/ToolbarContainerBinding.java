/*
 * Pairs a LinearLayout root with a MaterialToolbar; with no bind method, both views come through
 * the constructor, and getRoot returns the LinearLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;


public final class ToolbarContainerBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final MaterialToolbar toolbar;

    public ToolbarContainerBinding(final LinearLayout rootView, final MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

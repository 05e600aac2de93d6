/*
 * Pairs a ConstraintLayout root with the MaterialToolbar inside it. Both come from the caller
 * through the constructor, and getRoot returns the ConstraintLayout, not the toolbar.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;


public final class ToolbarBinding2 implements ViewBinding {
	public final ConstraintLayout root;
	public final MaterialToolbar toolbar;

	public ToolbarBinding2(ConstraintLayout root,
			MaterialToolbar toolbar) {
		this.root = root;
		this.toolbar = toolbar;
	}

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

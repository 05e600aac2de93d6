/*
 * Holds the media browser screen's views: a list, a back button, a frame and a scroll area, plus
 * nested divider, toolbar and paired-value bindings. Only the constructor fills it, storing the
 * arguments as given. getRoot returns the CoordinatorLayout passed first.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;


public final class MediaBrowserBinding implements ViewBinding {
	public final CoordinatorLayout root;
	public final DividerBinding toolbarBar;
	public final LinearLayout container;
	public final RecyclerView list;
	public final ImageButton backButton;
	public final FrameLayout frame;
	/**
	 * Two ToolbarBinding instances are kept, topBar and bottomBar. The constructor tells them
	 * apart only by argument position, so swapping them compiles without error.
	 */
	public final ToolbarBinding topBar;
	public final NestedScrollView scroll;
	public final ToolbarBinding bottomBar;
	public final PairedValueBinding player;
	public MediaBrowserBinding(CoordinatorLayout root,
			DividerBinding toolbarBar, LinearLayout container,
			RecyclerView list, ImageButton backButton,
			FrameLayout frame, ToolbarBinding topBar,
			NestedScrollView scroll, ToolbarBinding bottomBar,
			PairedValueBinding player) {
		this.root = root;
		this.toolbarBar = toolbarBar;
		this.container = container;
		this.list = list;
		this.backButton = backButton;
		this.frame = frame;
		this.topBar = topBar;
		this.scroll = scroll;
		this.bottomBar = bottomBar;
		this.player = player;
	}

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}

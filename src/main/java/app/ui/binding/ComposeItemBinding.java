/*
 * Wraps the single ComposeView inflated from the home compose item layout so a RecyclerView item
 * can hold and expose it. inflate creates the view without attaching it to the parent, and getRoot
 * hands back that same view.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import com.dravovex.connect.R;


public final class ComposeItemBinding implements ViewBinding {
	public final ComposeView root;
	public ComposeItemBinding(ComposeView root) {
		this.root = root;
	}
	public static ComposeItemBinding inflate(LayoutInflater inflater, ViewGroup root) {
		// Passing false keeps the new view out of root; root is used only for layout parameters,
		// and the RecyclerView attaches the view itself.
		View rootView = inflater.inflate(R.layout.view_home_compose_item, root, false);
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}
		// Throws ClassCastException if the layout's top view is not a ComposeView.
		return new ComposeItemBinding((ComposeView) rootView);
	}

    @Override
    public ViewGroup getRoot() {
        return root;
    }
}

/*
 * Holds a LinearLayout root with a StatefulPanelBinding header, a RecyclerView and an empty-state
 * TextView. The constructor stores them as given, and getRoot returns the LinearLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


public final class SimpleListBinding implements ViewBinding {
	public final LinearLayout root;
	public final StatefulPanelBinding header;
	public final RecyclerView list;
	public final TextView emptyText;

	public SimpleListBinding(LinearLayout root, StatefulPanelBinding header,
			RecyclerView list, TextView emptyText) {
		this.root = root;
		this.header = header;
		this.list = list;
		this.emptyText = emptyText;
	}

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}

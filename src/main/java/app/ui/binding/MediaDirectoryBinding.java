/*
 * Inflates the media directory layout and binds its toolbar, empty-state views, loading bar and
 * row list. inflate finds each child in turn and stops at the first one missing, reporting its
 * resource name in a NullPointerException. The toolbar view is wrapped by
 * ToolbarBinding.bindParentTitle before the rest are looked up.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import crashreport.ResultKt;

import com.dravovex.connect.R;


public final class MediaDirectoryBinding implements ViewBinding {
	public final CoordinatorLayout root;
	public final ToolbarBinding toolbar;
	public final ImageView emptyImage;
	public final TextView emptyText;
	public final ConstraintLayout emptyView;
	public final ContentLoadingProgressBar loading;
	public final RecyclerView mediaRows;
	public MediaDirectoryBinding(CoordinatorLayout root,
			ToolbarBinding toolbar,
			ImageView emptyImage,
			TextView emptyText,
			ConstraintLayout emptyView,
			ContentLoadingProgressBar loading,
			RecyclerView mediaRows) {
		this.root = root;
		this.toolbar = toolbar;
		this.emptyImage = emptyImage;
		this.emptyText = emptyText;
		this.emptyView = emptyView;
		this.loading = loading;
		this.mediaRows = mediaRows;
	}
	/**
	 * Always inflates without attaching to root, so the caller must add getRoot to a parent
	 * itself. The nested lookups keep the id of the latest search in id for the error path.
	 */
	public static MediaDirectoryBinding inflate(LayoutInflater inflater,
			ViewGroup root) {
		View rootView = inflater.inflate(R.layout.fragment_browser_media_directory, root, false);
		int id;
		missingId: {
			id = R.id.complex_toolbar;
			// The helper takes the id first and the parent view second, the reverse of
			// ViewBindings.findChildViewById.
			View complexToolbar = ResultKt.findChildView(id, rootView);
			if (complexToolbar != null) {
				// The raw toolbar view is handed to bindParentTitle, and the result is stored as
				// this binding's toolbar.
				ToolbarBinding toolbar = ToolbarBinding.bindParentTitle(complexToolbar);
				id = R.id.emptyImage;
				ImageView emptyImage = (ImageView) ResultKt.findChildView(id, rootView);
				if (emptyImage != null) {
					id = R.id.emptyText;
					TextView emptyText = (TextView) ResultKt.findChildView(id, rootView);
					if (emptyText != null) {
						id = R.id.emptyView;
						ConstraintLayout emptyView = (ConstraintLayout) ResultKt.findChildView(id, rootView);
						if (emptyView != null) {
							id = R.id.loading;
							ContentLoadingProgressBar loading = (ContentLoadingProgressBar) ResultKt.findChildView(id, rootView);
							if (loading != null) {
								id = R.id.mediaRows;
								RecyclerView mediaRows = (RecyclerView) ResultKt.findChildView(id, rootView);
								if (mediaRows != null) {
									// The inflated root must be a CoordinatorLayout, or this cast
									// throws ClassCastException after all six children were found.
									return new MediaDirectoryBinding((CoordinatorLayout) rootView, toolbar, emptyImage, emptyText, emptyView, loading, mediaRows);
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null. id then names that view; for example, if
		// mediaRows is missing, the message ends with the resource name for mediaRows.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}

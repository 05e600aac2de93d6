/*
 * Inflates the search screen layout and binds its two toolbars, input field, result list, loading
 * bar and no-results views. inflate adds the new view to the parent only when the caller asks. It
 * then looks up each child in a fixed nested order and throws a NullPointerException naming the
 * first one missing. The constructor only stores references; getRoot returns the top
 * ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.dravovex.connect.R;


public final class SearchBinding implements ViewBinding {
	public final ConstraintLayout root;
	/**
	 * Text shown before any search; it is the first view looked up, so a layout lacking it fails
	 * before anything else is checked.
	 */
	public final TextView initialView;
	public final ContentLoadingProgressBar loading;
	public final Toolbar menuToolbar;
	public final TextView noResultsExtended;
	public final TextView noResultsGeneric;
	/**
	 * The radio no-results view is a LinearLayout, unlike the other two no-results views, which
	 * are TextViews.
	 */
	public final LinearLayout noResultsRadio;
	/**
	 * FrameLayout for the no-results state, separate from the three specific no-results views
	 * above.
	 */
	public final FrameLayout noResultsView;
	public final TextInputEditText searchInput;
	public final RecyclerView searchResult;
	public final Toolbar searchToolbar;
	public final ConstraintLayout toolbarsWrapper;

	public SearchBinding(ConstraintLayout root, TextView initialView,
			ContentLoadingProgressBar loading, Toolbar menuToolbar,
			TextView noResultsExtended, TextView noResultsGeneric,
			LinearLayout noResultsRadio, FrameLayout noResultsView,
			TextInputEditText searchInput, RecyclerView searchResult,
			Toolbar searchToolbar, ConstraintLayout toolbarsWrapper) {
		this.root = root;
		this.initialView = initialView;
		this.loading = loading;
		this.menuToolbar = menuToolbar;
		this.noResultsExtended = noResultsExtended;
		this.noResultsGeneric = noResultsGeneric;
		this.noResultsRadio = noResultsRadio;
		this.noResultsView = noResultsView;
		this.searchInput = searchInput;
		this.searchResult = searchResult;
		this.searchToolbar = searchToolbar;
		this.toolbarsWrapper = toolbarsWrapper;
	}

	/**
	 * Inflates, attaching to root only when asked, and looks up eleven required children in a fixed order.
	 * The first one not found stops the search, and id then holds it. The message reads "Missing
	 * required view with ID: " followed by the full resource name, such as package:id/searchInput.
	 */
	public static SearchBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot) {
		// Always inflates with attachToRoot false, and root is used only for layout parameters.
		// Attaching is done separately below with addView.
		View rootView = inflater.inflate(R.layout.fragment_search_in_service, root, false);
		// Attaching happens before any lookup. If a child is then missing, the exception is thrown
		// with rootView already added to root. If attachToRoot is true and root is null, addView
		// throws NullPointerException.
		if (attachToRoot) {
			root.addView(rootView);
		}
		int id;
		missingId: {
			// Each lookup sets id first, so when a result is null, id still names that view for
			// the error after the labelled block.
			id = R.id.initialView;
			TextView initialView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (initialView != null) {
				id = R.id.loading;
				ContentLoadingProgressBar loading = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
				if (loading != null) {
					id = R.id.menuToolbar;
					Toolbar menuToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
					if (menuToolbar != null) {
						id = R.id.noResultsExtended;
						TextView noResultsExtended = (TextView) ViewBindings.findChildViewById(rootView, id);
						if (noResultsExtended != null) {
							id = R.id.noResultsGeneric;
							TextView noResultsGeneric = (TextView) ViewBindings.findChildViewById(rootView, id);
							if (noResultsGeneric != null) {
								id = R.id.noResultsRadio;
								LinearLayout noResultsRadio = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
								if (noResultsRadio != null) {
									id = R.id.noResultsView;
									FrameLayout noResultsView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
									if (noResultsView != null) {
										id = R.id.searchInput;
										// The field must be a TextInputEditText; a view of another
										// type with this id throws ClassCastException before the
										// null test.
										TextInputEditText searchInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
										if (searchInput != null) {
											id = R.id.searchResult;
											RecyclerView searchResult = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
											if (searchResult != null) {
												id = R.id.searchToolbar;
												Toolbar searchToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
												if (searchToolbar != null) {
													id = R.id.toolbarsWrapper;
													ConstraintLayout toolbarsWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
													if (toolbarsWrapper != null) {
														// The inflated root must be a ConstraintLayout. This
														// cast runs only after all eleven children were
														// found.
														return new SearchBinding((ConstraintLayout) rootView, initialView, loading, menuToolbar, noResultsExtended, noResultsGeneric, noResultsRadio, noResultsView, searchInput, searchResult, searchToolbar, toolbarsWrapper);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null. For example, if noResultsGeneric is missing,
		// id holds R.id.noResultsGeneric and its full resource name ends the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

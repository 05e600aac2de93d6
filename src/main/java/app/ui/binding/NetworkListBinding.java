/*
 * Groups the views of a network list screen: a LinearLayout root and content container, a
 * RecyclerView of networks, an action button, an empty-state text and three nested bindings for
 * included layouts. Everything is passed through the constructor in its declared order, and
 * getRoot returns the outer LinearLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


public final class NetworkListBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final LinearLayout contentContainer;

    /**
     * A nested binding; the included header's views are reached through its own fields rather than
     * through this class.
     */
    public final StatefulPanelBinding includedHeader;

    public final LocationServicesBinding includedFooter;

    public final Button actionButton;

    public final RecyclerView networksList;

    public final SimpleToolbarBinding includedStatus;

    public final TextView emptyText;

    public NetworkListBinding(
            final LinearLayout rootView,
            final LinearLayout contentContainer,
            final StatefulPanelBinding includedHeader,
            final LocationServicesBinding includedFooter,
            final Button actionButton,
            final RecyclerView networksList,
            final SimpleToolbarBinding includedStatus,
            final TextView emptyText
    ) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.includedHeader = includedHeader;
        this.includedFooter = includedFooter;
        this.actionButton = actionButton;
        this.networksList = networksList;
        this.includedStatus = includedStatus;
        this.emptyText = emptyText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

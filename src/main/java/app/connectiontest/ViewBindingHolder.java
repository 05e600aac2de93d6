/*
 * Wraps an ItemBinding as a list view holder, giving the binding's root view to the base class.
 */
package app.connectiontest;

import app.ui.binding.ItemBinding;

import app.viewholder.BaseViewHolder;

public final class ViewBindingHolder extends BaseViewHolder {
    /**
     * Kept so code that binds data can reach the binding's views.
     */
    public final ItemBinding host;

    public ViewBindingHolder(ItemBinding host) {
        super(host.getRoot());
        this.host = host;
    }
}

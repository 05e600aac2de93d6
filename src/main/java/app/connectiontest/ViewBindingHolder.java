package app.connectiontest;

import app.ui.binding.ItemBinding;

import w4.a2_2;

public final class ViewBindingHolder extends a2_2 {
    public final ItemBinding host;

    public ViewBindingHolder(ItemBinding host) {
        super(host.getRoot());
        this.host = host;
    }
}

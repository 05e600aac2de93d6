/*
 * A concrete BaseHomeViewHolder that only passes its item view up to the base constructor.
 */
package app.home;

import android.view.View;

public final class HomeViewHolder extends BaseHomeViewHolder {
    public HomeViewHolder(View view) {
        super(view);
    }
}

/*
 * Concrete home view holder that adds nothing beyond BaseHomeViewHolder.
 */
package app.home;

import android.view.View;

public final class HomeViewHolder2 extends BaseHomeViewHolder {
        public HomeViewHolder2(final View view) {
            super(view);
        }
    }

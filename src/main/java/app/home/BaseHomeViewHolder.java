package app.home;

import android.view.View;
import recyclerview.ViewHolder;

/**
 * Common base for home-screen view holders. The view goes straight to ViewHolder.
 */
public abstract class BaseHomeViewHolder extends ViewHolder {
        public BaseHomeViewHolder(final View view) {
            super(view);
        }
    }

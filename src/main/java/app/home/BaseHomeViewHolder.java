/*
 * Abstract RecyclerView view holder for the home screen that only passes its item view to the
 * superclass.
 */
package app.home;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseHomeViewHolder extends RecyclerView.ViewHolder {
        public BaseHomeViewHolder(final View view) {
            super(view);
        }
    }

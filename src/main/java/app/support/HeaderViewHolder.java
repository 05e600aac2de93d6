/*
 * RecyclerView holder for header rows, tagged with view type 0. It adds no behaviour to the base
 * holder.
 */
package app.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;

    public HeaderViewHolder(View view) {
        super(view);
    }
}

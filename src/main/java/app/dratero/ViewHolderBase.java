/*
 * Abstract RecyclerView holder base; subclasses only pass the item view through to ViewHolder.
 */
package app.dratero;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewHolderBase extends RecyclerView.ViewHolder {
    public ViewHolderBase(View view) {
        super(view);
    }
}

/*
 * RecyclerView view holder for one custom radio item; it is built on the binding's root view and
 * keeps the binding so the item's child views can be reached later.
 */
package app.customradio.ui;

import androidx.recyclerview.widget.RecyclerView;
import com.dravovex.connect.databinding.ViewItemMediaBrowserCustomRadioBinding;

public final class RadioViewHolder extends RecyclerView.ViewHolder {
   public final ViewItemMediaBrowserCustomRadioBinding owner;

   public RadioViewHolder(ViewItemMediaBrowserCustomRadioBinding owner) {
      super(owner.getRoot());
      this.owner = owner;
   }
}

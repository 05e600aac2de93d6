package app.customradio.ui;

import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.StatefulPanelBinding;

public final class RadioViewHolder extends RecyclerView.ViewHolder {
   public final StatefulPanelBinding owner;

   public RadioViewHolder(StatefulPanelBinding owner) {
      // The binding's root becomes the item view, so this holder owns that binding.
      super(owner.getRoot());
      this.owner = owner;
   }
}

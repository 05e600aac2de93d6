package playqueue;

import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.StatefulPanelBinding;

/**
 * Keeps the binding so binding code can reach child views without looking them up again.
 */
public final class QueueItemHolder extends RecyclerView.ViewHolder {
    public final StatefulPanelBinding binding;

    public QueueItemHolder(StatefulPanelBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}

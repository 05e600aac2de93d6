/*
 * RecyclerView holder for one play-queue row, keeping the row's view binding so the adapter can
 * set its views directly.
 */
package playqueue;

import androidx.recyclerview.widget.RecyclerView;
import com.dravovex.connect.databinding.ViewItemPlayQueueBinding;

public final class QueueItemHolder extends RecyclerView.ViewHolder {
    public final ViewItemPlayQueueBinding binding;

    public QueueItemHolder(ViewItemPlayQueueBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}

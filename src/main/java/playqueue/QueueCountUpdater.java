/*
 * Refreshes the play-queue dialog each time a PlayQueueItems value arrives. The toolbar title and
 * its accessibility text show the item count against the queue limit, and the adapter gets a
 * mutable copy of the items and is refreshed. When the list is empty, a message is logged and the
 * dialog is dismissed, so the dialog closes once the last item is gone. Each value is handled by
 * its own instance made in create.
 */
package playqueue;

import app.playqueue2.PlayQueueItems;
import app.ui.binding.ListToolbarBinding;
import com.dravovex.connect.R;
import app.crashreport.m1_2;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class QueueCountUpdater extends SuspendLambda implements Function2 {
    public Object item;
    public final PlayQueueDialogFragment fragment;
    public final PlayQueueAdapter viewModel;

    public QueueCountUpdater(PlayQueueDialogFragment fragment, PlayQueueAdapter viewModel, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object item, Continuation completion) {
        QueueCountUpdater updater = new QueueCountUpdater(this.fragment, this.viewModel, completion);
        updater.item = item;
        return updater;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        PlayQueueItems it = (PlayQueueItems) o;
        Continuation continuation = (Continuation) o1;
        QueueCountUpdater updater = (QueueCountUpdater) create(it, continuation);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        m1_2.N1($result);
        PlayQueueItems it = (PlayQueueItems) this.item;
        int capacity = it.queueLimit;
        PlayQueueDialogFragment playQueueDialogFragment = this.fragment;
        PlayQueueDialogFragment.Companion.getClass();
        ListToolbarBinding listToolbarBinding = playQueueDialogFragment.getBinding29();
        List targetList = it.items;
        // The format receives the item count then the limit; for example 12 items with a
        // queueLimit of 100 passes 12 and 100 in that order.
        listToolbarBinding.titleText.setText(playQueueDialogFragment.getString(R.string.playqueue_tracks_count, new Object[]{new Integer(targetList.size()), new Integer(capacity)}));
        ListToolbarBinding listToolbarBinding2 = playQueueDialogFragment.getBinding29();
        // The accessibility string gets the same two numbers, so screen readers hear the count
        // that the title shows.
        listToolbarBinding2.titleText.setContentDescription(playQueueDialogFragment.getString(R.string.playqueue_tracks_count_accessibility, new Object[]{new Integer(targetList.size()), new Integer(capacity)}));
        PlayQueueAdapter playQueueAdapter = this.viewModel;
        playQueueAdapter.getClass();
        // toMutableList copies the list, so edits made through the adapter do not change the
        // emitted PlayQueueItems.
        playQueueAdapter.items = CollectionsKt.toMutableList(targetList);
        // refreshItems must come after the assignment so the rows are rebuilt from the new list.
        playQueueAdapter.refreshItems();
        // The title and adapter are updated before this check, so an empty queue shows zero items
        // while the dialog is being dismissed.
        if (targetList.isEmpty()) {
            nn.d_2.a.f("No items to show in play queue. Dismiss");
            playQueueDialogFragment.dismissDialog(false, false);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Applies each PlayQueueMenuState to the play-queue dialog's toolbar. The navigation button's
 * accessibility text is chosen from showEdit, and the select all, deselect all, remove and edit
 * menu items are shown or hidden from the state's flags. Every state gets its own instance through
 * create, and invokeSuspend completes without suspending, so the toolbar always matches the latest
 * state.
 */
package playqueue;

import app.playqueue2.PlayQueueMenuState;
import com.dravovex.connect.R;
import app.crashreport.m1_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EditToolbarUpdater extends SuspendLambda implements Function2 {
    public Object item;
    public final PlayQueueDialogFragment fragment;

    public EditToolbarUpdater(PlayQueueDialogFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object item, Continuation completion) {
        EditToolbarUpdater updater = new EditToolbarUpdater(this.fragment, completion);
        updater.item = item;
        return updater;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        PlayQueueMenuState it = (PlayQueueMenuState) o;
        Continuation continuation = (Continuation) o1;
        EditToolbarUpdater updater = (EditToolbarUpdater) create(it, continuation);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        m1_2.N1($result);
        PlayQueueMenuState it = (PlayQueueMenuState) this.item;
        boolean showSelectAll = it.showSelectAll;
        boolean showEdit = it.showEdit;
        // With showEdit true the navigation button is described with the close string, otherwise
        // with the stop-edit string, so the same button is announced differently in the two
        // states.
        int navArgs = showEdit ? R.string.play_queue_close_accessibility : R.string.play_queue_stop_edit_accessibility;
        PlayQueueDialogFragment playQueueDialogFragment = this.fragment;
        PlayQueueDialogFragment.Companion.getClass();
        playQueueDialogFragment.getBinding29().toolbar.setNavigationContentDescription(navArgs);
        // findItem returns null when the menu lacks an id, and the setVisible call would then
        // throw, so the toolbar menu must hold select_all, deselect_all, edit_queue_remove and
        // edit_queue.
        playQueueDialogFragment.getBinding29().toolbar.getMenu().findItem(R.id.select_all).setVisible(showSelectAll);
        playQueueDialogFragment.getBinding29().toolbar.getMenu().findItem(R.id.deselect_all).setVisible(it.showDeselectAll);
        playQueueDialogFragment.getBinding29().toolbar.getMenu().findItem(R.id.edit_queue_remove).setVisible(it.showDelete);
        // The edit item follows showEdit, the same flag that picked the navigation description
        // above.
        playQueueDialogFragment.getBinding29().toolbar.getMenu().findItem(R.id.edit_queue).setVisible(showEdit);
        return Unit.INSTANCE;
    }
}

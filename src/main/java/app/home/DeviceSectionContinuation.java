/*
 * Saved resumption state for CloudMusicUpdater.exitPlayMode, with fields for an updater, a device,
 * a favourite row, a position and a flag beside the label and result.
 */
package app.home;

import app.coro.Continuation;
import com.dravovex.streamunlimitedapi.model.DeviceModel;
import coroutines.ContinuationImpl;
import sections.FavoriteRow;

public final class DeviceSectionContinuation extends ContinuationImpl {
    public boolean Z$0;
    public int label;
    public Object result;
    public final CloudMusicUpdater source;
    public CloudMusicUpdater initSection;
    public DeviceModel index;
    public FavoriteRow enabled;
    public int position;

    public DeviceSectionContinuation(final CloudMusicUpdater source, final Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    /**
     * Stores the value, sets the top bit of label via Integer.MIN_VALUE and re-enters exitPlayMode
     * with null, 0 and false placeholders, so its state must come from this object.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.source.exitPlayMode(null, null, 0, false, this);
    }
}

/*
 * Saved resumption state for CloudMusicUpdater.updateDevice: the resumed value, a label, and
 * fields for a device, a favourite row, a section and a flag.
 */
package app.home;

import app.coro.Continuation;
import com.dravovex.streamunlimitedapi.model.DeviceModel;
import coroutines.ContinuationImpl;
import sections.FavoriteRow;

public final class DeviceLoadContinuation extends ContinuationImpl {
    public boolean Z$0;
    public int label;
    public Object result;
    public final CloudMusicUpdater source;
    public Object initSection;
    public DeviceModel initUi;
    public FavoriteRow swapSections;

    public DeviceLoadContinuation(final CloudMusicUpdater source, final Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    /**
     * Stores the value, sets the top bit of label via Integer.MIN_VALUE and re-enters updateDevice
     * with null and false arguments, so that method must take its working values from this object.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.source.updateDevice(null, null, false, this);
    }
}

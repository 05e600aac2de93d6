/*
 * Resume state for a suspended SpeakerSettingsAnalytics.reportSettings call, which takes twelve
 * values and a continuation. The twelve public fields give each value a slot that outlives the
 * suspension, beside result and label; invokeSuspend saves the result, sets label's top bit and
 * calls reportSettings with twelve nulls and this object.
 */
package app.settings2;

import app.coro.Continuation;
import com.dravovex.streamunlimitedapi.model.base.ApiWakeUpSource;
import com.dravovex.streamunlimitedapi.model.settings.KefStreamBitrate;
import com.dravovex.streamunlimitedapi.settings.model.ApiStandbyMode;
import com.dravovex.streamunlimitedapi.settings.model.CableMode;
import com.dravovex.streamunlimitedapi.settings.model.MasterChannelMode;
import dk.ContinuationImpl;
import wg.VolumeResetMode;

public final class SettingsSyncContinuation extends ContinuationImpl {
    /**
     * Boolean, Short and Integer are boxed so these slots can also hold null.
     */
    public Boolean available;
    public VolumeResetMode config;
    public KefStreamBitrate bitrate;
    public Boolean enabled;
    public Boolean pending;
    public ApiWakeUpSource wakeUpSource;
    public ApiStandbyMode standbyMode;
    public Short port;
    public CableMode cableMode;
    public Boolean muted;
    public Integer volume;
    public MasterChannelMode masterChannel;

    public Object result;

    public int label;

    public final SpeakerSettingsAnalytics delegate;

    public SettingsSyncContinuation(SpeakerSettingsAnalytics speakerSettingsAnalytics, Continuation continuation) {
        super((Continuation) continuation);
        this.delegate = speakerSettingsAnalytics;
    }

    @Override // dk.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.reportSettings(null, null, null, null, null, null, null, null, null, null, null, null, this);
    }
}

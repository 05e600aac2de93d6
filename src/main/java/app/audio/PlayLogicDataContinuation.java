/*
 * Carries the suspended state of PlayLogicDataSource.fetchData across its suspension points. The
 * fields keep the data, roles, details, snapshot and track metadata gathered so far. On
 * resumption, invokeSuspend stores the delivered value, flags the label and re-enters fetchData
 * with this object.
 */
package app.audio;

import com.dravovex.streamunlimitedapi.model.ApiRoles;

import com.dravovex.streamunlimitedapi.model.playlogic.ApiPlayLogicData;

import datasource.PlayLogicDataSource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlayLogicDataContinuation extends ContinuationImpl {
    public PlayLogicDataSource source;
    public ApiPlayLogicData data;
    public ApiRoles roles;
    public ApiRoles previousRoles;
    public PlayLogicDetails details;
    public String title;
    public String artist;
    public String album;
    public String serviceId;
    public String mediaId;
    /**
     * Unlike the int label, this is a boxed Long, so it can also hold null.
     */
    public Long duration;
    public PlayLogicSnapshot snapshot;
    public Object result;
    public int label;
    public final PlayLogicDataSource owner;

    public PlayLogicDataContinuation(PlayLogicDataSource owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchData(null, null, this);
    }
}

/*
 * Carries the suspended state of PlayLogicRepositoryImpl.fetchControls. When the coroutine
 * resumes, invokeSuspend records the delivered value and re-enters fetchControls with this object,
 * whose fields hold the saved controls and the resume point.
 */
package app.audio;

import com.dravovex.streamunlimitedapi.model.playlogic.ApiPlayLogicControls;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import playlogic.PlayLogicRepositoryImpl;

public final class PlayLogicControlsContinuation extends ContinuationImpl {
    public ApiPlayLogicControls controls;
    public Object result;
    public int label;
    public final PlayLogicRepositoryImpl repository;

    public PlayLogicControlsContinuation(PlayLogicRepositoryImpl repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit keeps the resume point in the low bits and marks the call as a
        // resumption, in the Kotlin coroutine convention.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchControls(null, null, this);
    }
}

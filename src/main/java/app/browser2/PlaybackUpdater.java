/*
 * Coroutine body, in the Kotlin suspend-lambda form, that pushes a playback state change into the
 * fragment's playback controller and may then navigate back. create copies the captured fragment,
 * reason, playing flag and home-check flag into a new instance for each launch, and invoke builds
 * that instance and runs invokeSuspend once, which finishes without suspending.
 */
package app.browser2;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

public final class PlaybackUpdater extends SuspendLambda implements Function2 {
    public final /* synthetic */ BrowserFragment this$0;
    public final /* synthetic */ String $reason;
    public final /* synthetic */ boolean $playing;
    public final /* synthetic */ boolean $checkHome;

    public PlaybackUpdater(BrowserFragment browserFragment, String str, boolean z, boolean z2, Continuation continuation) {
        super(2, continuation);
        this.this$0 = browserFragment;
        this.$reason = str;
        this.$playing = z;
        this.$checkHome = z2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaybackUpdater(this.this$0, this.$reason, this.$playing, this.$checkHome, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlaybackUpdater playbackUpdater = (PlaybackUpdater) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        playbackUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons referenceVolatile = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so a failed start never touches
        // the controller.
        ResultKt.throwOnFailure(obj);
        BrowserFragment browserFragment = this.this$0;
        // The boolean is turned into an int, so $playing true gives update(-1, 1, reason) and
        // false gives update(-1, 0, reason).
        browserFragment.getPlaybackController().update(-1, this.$playing ? 1 : 0, this.$reason);
        // Goes back only when no playback is active and either the landing screen is off or
        // $checkHome is set; with useLanding true and $checkHome false it stays.
        if (this.this$0.getPlaybackController().activeCount() == 0 && (!((Boolean) this.this$0.useLanding.getValue()).booleanValue() || this.$checkHome)) {
            this.this$0.handleBackPressed();
        }
        return Unit.INSTANCE;
    }
}

/*
 * One class carrying nine small three-argument coroutine bodies, each combining a boolean with one
 * other value into a derived result; the final label field chosen at construction selects which.
 * invoke checks the label, casts the two inputs in the order that body expects and stores them in
 * a fresh instance with the same label before running invokeSuspend on it, so the instance the
 * caller holds is never changed. No body suspends: each returns its value straight from
 * invokeSuspend after rethrowing a failed input.
 */
package app.home;

import app.coro.Continuation;
import app.crashreport.ResultKt;
import app.playqueue2.PlayQueueItems;
import app.playqueue2.PlayQueueMenuState;
import app.playqueue2.PlayQueueUiItem;
import app.settings2.PerformanceSettingsState;
import app.settings4.ApplicationSettingsState;
import app.speaker3.WifiState;
import app.streamsettings.PerformanceSettingsUiData;
import com.dravovex.connect.sleeptimer.model.KefAlarm;
import connection.ConnectionError;
import coroutines.SuspendLambda;
import firmware.update.FwCheckResult;
import functions.Function1;
import functions.Function3;
import intrinsics.CoroutineSingletons;
import kotlin.Pair;
import kotlin.Unit;
import sections.SectionFooter;
import sections.SectionHeader;
import sections.SectionItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SectionsSuspendLambda extends SuspendLambda implements Function3 {
    /**
     * Fixed selector from 0 to 8; invoke and invokeSuspend both treat any value outside 0 to 7 as
     * the alarm case.
     */
    public final int label;
    /**
     * Boolean input of the current call, unboxed from whichever argument position the selected
     * body takes it from.
     */
    public boolean flag;
    /**
     * Non-boolean input of the current call; its type depends on label and is cast back in
     * invokeSuspend.
     */
    public Object argument;


    public SectionsSuspendLambda(final int n, final Continuation continuation) {
        super(3, continuation);
        this.label = n;
    }


    /**
     * Argument order differs by label: labels 0, 2, 7 and 8 take the boolean first, labels 1 to 6
     * take it second. Unboxing a null Boolean argument throws NullPointerException before any work
     * is done; only label 5 keeps its other Boolean boxed, so that one may be null.
     */
    @Override
    public final Object invoke(Object p0, Object p1, Object p2){
        Unit instance = Unit.INSTANCE;
        switch (label) {
            case 0: {
                final boolean value5 = (Boolean)p0;
                final ConnectionError error2 = (ConnectionError)p1;
                final Continuation continuation = (Continuation)p2;
                final SectionsSuspendLambda lambda = new SectionsSuspendLambda(0, continuation);
                lambda.flag = value5;
                lambda.argument = error2;
                return lambda.invokeSuspend(instance);
            }
            case 1: {
                final List list = (List)p0;
                final boolean value = (Boolean)p1;
                final Continuation continuation = (Continuation)p2;
                final SectionsSuspendLambda lambda = new SectionsSuspendLambda(1, continuation);
                lambda.argument = list;
                lambda.flag = value;
                return lambda.invokeSuspend(instance);
            }
            case 2: {
                final boolean value4 = (Boolean)p0;
                final Function1 function = (Function1)p1;
                final Continuation continuation = (Continuation)p2;
                final SectionsSuspendLambda lambda = new SectionsSuspendLambda(2, continuation);
                lambda.flag = value4;
                lambda.argument = function;
                return lambda.invokeSuspend(instance);
            }
            case 3: {
                final PlayQueueItems playQueueItems = (PlayQueueItems)p0;
                final boolean value2 = (Boolean)p1;
                final Continuation continuation = (Continuation)p2;
                final SectionsSuspendLambda lambda = new SectionsSuspendLambda(3, continuation);
                lambda.argument = playQueueItems;
                lambda.flag = value2;
                return lambda.invokeSuspend(instance);
            }
            case 4: {
                final WifiState wifiState = (WifiState)p0;
                final boolean value6 = (Boolean)p1;
                final Continuation continuation = (Continuation)p2;
                final SectionsSuspendLambda lambda = new SectionsSuspendLambda(4, continuation);
                lambda.argument = wifiState;
                lambda.flag = value6;
                return lambda.invokeSuspend(instance);
            }
            case 5: {
                final Boolean b3 = (Boolean)p0;
                final boolean value7 = (Boolean)p1;
                final Continuation continuation = (Continuation)p2;
                final SectionsSuspendLambda lambda = new SectionsSuspendLambda(5, continuation);
                lambda.argument = b3;
                lambda.flag = value7;
                return lambda.invokeSuspend(instance);
            }
            case 6: {
                final FwCheckResult firmwareCheckResult = (FwCheckResult)p0;
                final boolean value = (Boolean)p1;
                final Continuation continuation = (Continuation)p2;
                final SectionsSuspendLambda lambda = new SectionsSuspendLambda(6, continuation);
                lambda.argument = firmwareCheckResult;
                lambda.flag = value;
                return lambda.invokeSuspend(instance);
            }
            case 7: {
                final boolean value8 = (Boolean)p0;
                final PerformanceSettingsState performanceSettingsState = (PerformanceSettingsState)p1;
                final Continuation continuation = (Continuation)p2;
                final SectionsSuspendLambda lambda = new SectionsSuspendLambda(7, continuation);
                lambda.flag = value8;
                lambda.argument = performanceSettingsState;
                return lambda.invokeSuspend(instance);
            }
            default: {
                final boolean value = (Boolean)p0;
                final KefAlarm kefAlarm = (KefAlarm)p1;
                final Continuation continuation = (Continuation)p2;
                // This branch always builds label 8, even when this.label holds some other value
                // such as 9.
                final SectionsSuspendLambda lambda = new SectionsSuspendLambda(8, continuation);
                lambda.flag = value;
                lambda.argument = kefAlarm;
                return lambda.invokeSuspend(instance);
            }
        }
    }
    @Override
    public final Object invokeSuspend(final Object o) {
        final int label = this.label;
        boolean b = false;
        List<SectionItem> filterNot;
        switch (label) {
            case 0: {
                final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows if the resumed value is a failure; every branch does
                // this before computing its result.
                ResultKt.throwOnFailure(o);
                final boolean value5 = this.flag;
                final ConnectionError error2 = (ConnectionError)this.argument;
                final Object o2;
                // Passes the flag on only while there is no connection error; any error yields
                // null rather than false, so (true, no error) gives true and (true, an error)
                // gives null.
                if (error2 == null) {
                    o2 = value5;
                }
                else {
                    o2 = null;
                }
                return o2;
            }
            case 1: {
                final CoroutineSingletons coroutine_SUSPENDED2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                final List list = (List)this.argument;
                b = this.flag;
                // Visible items keep their original order; with the flag off only these are
                // returned.
                final Iterable<SectionItem> $this$filterNot$iv = list;
                final Collection collection = new ArrayList();
                for (final Object next : $this$filterNot$iv) {
                    if (!((SectionItem)next).hidden) {
                        collection.add(next);
                    }
                }
                filterNot = (List<SectionItem>)collection;
                // With the flag on the list becomes header, visible items, footer, then hidden
                // items, e.g. [A, B hidden, C] gives [header, A, C, footer, B]. Hidden items come
                // from a second pass over the original list.
                if (b) {
                    final Collection c = new ArrayList();
                    c.add(SectionHeader.INSTANCE);
                    c.addAll(filterNot);
                    c.add(SectionFooter.INSTANCE);
                    final Iterable<SectionItem> $this$filterTo$iv = $this$filterNot$iv;
                    final Collection collection2 = new ArrayList();
                    for (final Object next2 : $this$filterTo$iv) {
                        if (((SectionItem)next2).hidden) {
                            collection2.add(next2);
                        }
                    }
                    c.addAll((Collection)collection2);
                    return (List<SectionItem>)c;
                }
                return filterNot;
            }
            case 2: {
                final CoroutineSingletons coroutine_SUSPENDED3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                b = this.flag;
                // Returns whatever the passed function returns for the boxed flag.
                return ((Function1)this.argument).invoke((Object)b);
            }
            case 3: {
                final CoroutineSingletons coroutine_SUSPENDED4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                final PlayQueueItems playQueueItems = (PlayQueueItems)this.argument;
                b = this.flag;
                // With the flag off the menu state is fixed at (false, false, false, true)
                // whatever the queue holds.
                if (!b) {
                    return new PlayQueueMenuState(false, false, false, true);
                }
                final Iterable<PlayQueueUiItem> iterable = (Iterable<PlayQueueUiItem>)playQueueItems.items;
                // true when every item is selected (or there are none)
                boolean b2 = true;
                for (final Object next3 : iterable) {
                    if (((PlayQueueUiItem)next3).selected) {
                        continue;
                    }
                    b2 = false;
                    break;
                }
                // The flag is true here, so the last two values are always true and false; the
                // first two are opposites, e.g. three items with two selected give (true, false,
                // true, false) and all three selected give (false, true, true, false).
                return new PlayQueueMenuState(!b2, b2, b, b ^ true);
            }
            case 4: {
                final CoroutineSingletons coroutine_SUSPENDED5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                final WifiState wifiState = (WifiState)this.argument;
                b = this.flag;
                // True only when the state reports Wi-Fi enabled and the flag is set.
                return wifiState.wifiEnabled && b;
            }
            case 5: {
                final CoroutineSingletons coroutine_SUSPENDED6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                final Boolean b3 = (Boolean)this.argument;
                b = this.flag;
                // The boxed argument passes through as is, possibly null, while the flag is
                // inverted before it is stored.
                return new ApplicationSettingsState(b3, b ^ true);
            }
            case 6: {
                final CoroutineSingletons coroutine_SUSPENDED7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                final FwCheckResult firmwareCheckResult = (FwCheckResult)this.argument;
                final Boolean b4 = (Boolean)this.flag;
                // Pairs the check result with the boxed flag, changing neither.
                return new Pair((Object)firmwareCheckResult, (Object)b4);
            }
            case 7: {
                final CoroutineSingletons coroutine_SUSPENDED8 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                final boolean autoSleepEnabled = this.flag;
                final PerformanceSettingsState performanceSettingsState = (PerformanceSettingsState)this.argument;
                // The flag becomes the auto-sleep setting placed next to the performance state.
                return new PerformanceSettingsUiData(autoSleepEnabled, performanceSettingsState);
            }
            default: {
                final CoroutineSingletons coroutine_SUSPENDED9 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                b = this.flag;
                final KefAlarm kefAlarm = (KefAlarm)this.argument;
                // The order is reversed compared with label 6: the flag comes first and the alarm
                // second.
                return new Pair((Object)b, (Object)kefAlarm);
            }
        }
    }
}

/*
 * Sets the USER_ID user property through AppHelpers.setUserProperty whenever it is invoked with a
 * non-null string; null is ignored. invoke builds a copy holding the value through create, runs it
 * at once and returns Unit.
 */
package app.home;

import analytics.property.UserProperty;
import app.collections.util.AppHelpers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ShowMessageLambda extends SuspendLambda implements Function2 {
    public Object message;

    public ShowMessageLambda(int arity, Continuation continuation2) {
        super(arity, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object object, Object object2) {
        ShowMessageLambda showMessageLambda = (ShowMessageLambda) create(object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        showMessageLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation2) {
        // create always uses arity 2, whatever arity the current instance was built with.
        ShowMessageLambda showMessageLambda = new ShowMessageLambda(2, continuation2);
        showMessageLambda.message = object;
        return showMessageLambda;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ia.m1_2.N1(object);
        // A null value passes this cast, but a value that is not a String throws
        // ClassCastException here.
        String str = (String) this.message;
        // On null the property is left unchanged.
        if (str != null) {
            AppHelpers.setUserProperty(UserProperty.USER_ID, str);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Pushes each emitted list into the owner fragment's adapter. create binds the value to a fresh
 * instance, invoke runs its body once without suspending, and the body calls submitList with that
 * list.
 */
package app.lists;

import app.coro.Continuation2;

import app.crashreport.CoreUtils;

import base.Unit;

import coroutines.SuspendLambda;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import java.util.List;

public final class SaveListAction extends SuspendLambda implements Function2 {

  public final AboutSettingsFragment owner;

  public Object value;

  public SaveListAction(AboutSettingsFragment aboutSettingsFragment, Continuation2 continuation) {
    super(2, continuation);
    this.owner = aboutSettingsFragment;
  }

  @Override
  public final Continuation2 create(Object obj, Continuation2 continuation) {
    SaveListAction saveListAction = new SaveListAction(this.owner, continuation);
    saveListAction.value = obj;
    return saveListAction;
  }

  @Override
  public final Object invoke(Object list, Object continuation) {
    // The List cast rejects any other emitted type with ClassCastException before the adapter is
    // touched.
    SaveListAction saveListAction = (SaveListAction) create((List) list, (Continuation2) continuation);
    Object result;
    Unit unit;
    result = Unit.INSTANCE;
    unit = Unit.INSTANCE;
    saveListAction.invokeSuspend(unit);
    return result;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // The resume value is checked before the list is submitted.
    CoreUtils.throwOnFailure(obj);
    List list = (List) value;
    owner.adapter.submitList(list);
    return Unit.INSTANCE;
  }
}

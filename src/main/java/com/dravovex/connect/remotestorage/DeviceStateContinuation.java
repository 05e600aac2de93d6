/*
 * Continuation for FragmentDialogHelper.loadDeviceState, with a source field next to the result
 * and label.
 */
package com.dravovex.connect.remotestorage;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.browser2.FragmentDialogHelper;

public final class DeviceStateContinuation extends ContinuationImpl {
   public final FragmentDialogHelper owner;

   public Object result;
   public int label;

   public y9.i_2 source;

   public DeviceStateContinuation(FragmentDialogHelper owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // On resume it stores the result, marks label with the sign bit and re-enters
      // loadDeviceState with a null argument and itself.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.loadDeviceState(null, this);
   }
}

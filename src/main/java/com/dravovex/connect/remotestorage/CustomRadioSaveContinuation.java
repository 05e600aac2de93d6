/*
 * Continuation for CustomRadioStorage.updateFavorite, with fields for the store, a key, a
 * CustomRadio and a Jackson MapType next to the result and label.
 */
package com.dravovex.connect.remotestorage;

import com.fasterxml.jackson.databind.type.MapType;
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CustomRadioSaveContinuation extends ContinuationImpl {
   public final CustomRadioStorage owner;

   public Object result;
   public int label;

   public CustomRadioStorage store;

   public String key;
   public CustomRadio radio;
   public MapType mapType;

   public CustomRadioSaveContinuation(CustomRadioStorage owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Resuming records the result, sets label's sign bit and calls updateFavorite again with two
      // null arguments and this object.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.updateFavorite(null, null, this);
   }
}

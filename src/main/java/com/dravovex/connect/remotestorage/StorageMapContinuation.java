/*
 * Continuation for CustomRadioStorage.addFavorite, with fields for a Map of values, the store and
 * a key next to the result and label.
 */
package com.dravovex.connect.remotestorage;

import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StorageMapContinuation extends ContinuationImpl {
   public final CustomRadioStorage owner;

   public Object result;
   public int label;

   public Map values;

   public CustomRadioStorage store;

   public String key;

   public StorageMapContinuation(CustomRadioStorage owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // On resume the result is kept, label gets its sign bit and addFavorite is called again with
      // two null arguments and this object.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.addFavorite(null, null, this);
   }
}

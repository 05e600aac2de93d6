/*
 * Forwards Firebase auth changes into a channel: onAuthChanged reads a uid from the FirebaseAuth
 * instance, logs it and passes it to the sink's setUid.
 */
package com.dravovex.connect.remotestorage;

import channels.BroadcastScope;
import channels.CancellableSlot;
import com.google.firebase.auth.FirebaseAuth;
import logging.Logger;
import app.text.HashUtils;

public final class AuthStateCallback {
   public final BroadcastScope sink;

   public AuthStateCallback(BroadcastScope sink) {
      this.sink = sink;
   }

   public final void onAuthChanged(FirebaseAuth auth) {
      y9.i_2 user = auth.f;
      String uid;
      // When the auth object's user field is null, the uid stays null and that null is still
      // logged and passed to setUid.
      if (user != null) {
         uid = ((z9.d_2)user).b.a;
      } else {
         uid = null;
      }

      Logger.INSTANCE.info(HashUtils.concat("Callback for Firebase auth new value ", uid));
      ((CancellableSlot)this.sink).setUid(uid);
   }
}

/*
 * Snapshot listener that pushes a marketingConsent value into a broadcast channel. If a snapshot
 * is present and its a() call returns true, the field is sent when it is a Boolean and null is
 * sent otherwise. A reported error is logged and then null is sent. With neither a snapshot nor an
 * error, null is sent as well.
 */
package com.dravovex.connect.remotestorage;

import channels.BroadcastScope;
import channels.CancellableSlot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import extensions.ContextExtensions;
import logging.Logger;

public final class MarketingConsentListener implements wa.i_2 {
   public final BroadcastScope sink;

   public MarketingConsentListener(BroadcastScope sink) {
      this.sink = sink;
   }

   @Override
   public final void a(Object value, FirebaseFirestoreException error) {
      wa.h_2 snapshot = (wa.h_2)value;
      Boolean missing = null;
      BroadcastScope sink = this.sink;
      // The error branch is reached only when the snapshot test fails, so a usable snapshot wins
      // even if an error is also passed.
      if (snapshot != null && snapshot.a()) {
         // Every branch checks for cancellation first, so nothing is emitted once the channel is
         // cancelled.
         if (!((CancellableSlot)sink).channel.isCancelled()) {
            Object consent = snapshot.b("marketingConsent");
            // Example: a stored string "true" is not a Boolean, so null is emitted.
            ContextExtensions.emitValue(sink, consent instanceof Boolean ? (Boolean)consent : missing);
         }
      } else if (error != null) {
         Logger.INSTANCE.error(error, "Troubles to get userMarketingConsent");
         if (!((CancellableSlot)sink).channel.isCancelled()) {
            ContextExtensions.emitValue(sink, null);
         }
      } else if (!((CancellableSlot)sink).channel.isCancelled()) {
         ContextExtensions.emitValue(sink, null);
      }

   }
}

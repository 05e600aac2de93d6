/*
 * Suspend lambda that maps a uid to a Firestore document reference for rootPath, or to null when
 * the uid is null. A rootPath that does not already start with documentId/uid is placed under that
 * prefix. The final path is then passed, together with the Firestore instance, to the library
 * calls that build the reference. invoke runs the body at once on a fresh instance from create,
 * which copies both path parts.
 */
package com.dravovex.connect.remotestorage;

import com.google.firebase.firestore.FirebaseFirestore;
import app.firebase.FirebaseServices;
import helpers.ResultHelpers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import strings.StringUtils;

public final class DocumentRefResolver extends SuspendLambda implements Function2 {
   public Object input;
   public final String rootPath;
   public final String documentId;

   public DocumentRefResolver(String rootPath, String documentId, Continuation completion) {
      super(2, completion);
      this.rootPath = rootPath;
      this.documentId = documentId;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Only input differs between instances; rootPath and documentId are copied from this one.
      DocumentRefResolver resolver = new DocumentRefResolver(this.rootPath, this.documentId, completion);
      resolver.input = value;
      return resolver;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((DocumentRefResolver)this.create((String)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed result is rethrown before any path work.
      ResultHelpers.throwOnFailure(result);
      String uid = (String)this.input;
      wa.f_2 document;
      if (uid == null) {
         document = null;
      } else {
         // Example: documentId "users", uid "abc" and rootPath "settings/main" give prefix
         // "users/abc"; the path does not start with it, so it becomes "users/abc/settings/main".
         String prefix = this.documentId + "/" + uid;
         String path = this.rootPath;
         // paths not already under the user's document get that prefix
         if (!StringUtils.startsWith(path, prefix, false)) {
            path = this.documentId + "/" + uid + "/" + path;
         }

         FirebaseFirestore firestore = FirebaseServices.getFirestore();
         x5.f_2.Q(path, "Provided document path must not be null.");
         firestore.b();
         document = wa.f_2.d(bb.o_2.l(path), firestore);
      }

      return document;
   }
}

/*
 * Suspend lambda that turns a uid into a Firestore reference for the path
 * collectionPath/uid/documentId, or into null when the uid is null. create copies both fixed path
 * parts into a new instance that holds the input. invoke runs that instance's body straight away
 * and returns the reference itself rather than Unit.
 */
package com.dravovex.connect.remotestorage;

import builders.StringBuilderHelpers;
import com.google.firebase.firestore.FirebaseFirestore;
import app.firebase.FirebaseServices;
import helpers.ResultHelpers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CollectionDocumentRefBuilder extends SuspendLambda implements Function2 {
   public Object input;
   public final String collectionPath;
   public final String documentId;

   public CollectionDocumentRefBuilder(String collectionPath, String documentId, Continuation completion) {
      super(2, completion);
      this.collectionPath = collectionPath;
      this.documentId = documentId;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // A new instance per call keeps input separate, while collectionPath and documentId carry
      // over unchanged.
      CollectionDocumentRefBuilder builder = new CollectionDocumentRefBuilder(this.collectionPath, this.documentId, completion);
      builder.input = value;
      return builder;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((CollectionDocumentRefBuilder)this.create((String)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed result is rethrown before any path is built.
      ResultHelpers.throwOnFailure(result);
      String uid = (String)this.input;
      wa.b_2 collection;
      // With no uid, callers get null instead of a path that is missing a segment.
      if (uid == null) {
         collection = null;
      } else {
         FirebaseFirestore firestore = FirebaseServices.getFirestore();
         StringBuilder builder = new StringBuilder();
         // Example: collectionPath "users", uid "abc" and documentId "favorites" give
         // "users/abc/favorites".
         StringBuilderHelpers.appendElements(builder, this.collectionPath, "/", uid, "/");
         // The joined path goes to the Firestore instance's a method, and whatever that returns is
         // the lambda's result.
         collection = firestore.a(builder.append(this.documentId).toString());
      }

      return collection;
   }
}

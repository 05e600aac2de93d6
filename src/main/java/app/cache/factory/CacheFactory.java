/*
 * Builds a CacheStore for a given text by reading the context, name, decoder, executor and
 * callback executor from the gateway held in create, calling get on each of them again every time
 * create(String) runs.
 */
package app.cache.factory;

import android.content.Context;

import java.util.concurrent.Executor;

import gateway.Gateway;

public final class CacheFactory {
   public final Gateway create;

   public CacheFactory(Gateway gateway) {
      this.create = gateway;
   }

   public final CacheStore create(String text) {
      Gateway gateway = this.create;
      return new CacheStore((Context)gateway.context.get(),
         (String)gateway.name.get(),
         text,
         (CacheDecoder)gateway.decoder.get(),
         (Executor)gateway.executor.get(),
         (Executor)gateway.callbackExecutor.get());
   }
}

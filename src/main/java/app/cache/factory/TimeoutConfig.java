/*
 * Holds a time unit that each instance copies from the shared DEFAULT_UNIT, which the static
 * initializer sets to seconds.
 */
package app.cache.factory;

import java.util.concurrent.TimeUnit;

public final class TimeoutConfig {
   public static final TimeUnit DEFAULT_UNIT;
   public final TimeUnit unit;

   static {
      TimeUnit seconds = TimeUnit.SECONDS;
      DEFAULT_UNIT = seconds;
   }

   public TimeoutConfig() {
      this.unit = DEFAULT_UNIT;
   }
}

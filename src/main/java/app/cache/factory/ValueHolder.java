/*
 * Wraps one object reference that is fixed at construction and never reassigned.
 */
package app.cache.factory;

public final class ValueHolder {
   public final Object value;

   public ValueHolder(Object value) {
      this.value = value;
   }
}

/*
 * Immutable holder that carries a single SecondLevelPreferencesFragment reference.
 */
package app.library;

public final class Holder {
   public final SecondLevelPreferencesFragment state;

   public Holder(SecondLevelPreferencesFragment state) {
      this.state = state;
   }
}

/*
 * Callback contract for objects that can be told to refresh.
 */
package app.support;

public interface Refreshable {
    void refresh();
}

/*
 * Single-method callback interface for asking an implementer to refresh.
 */
package app.browser2;

public interface Listener {
    void refresh();
}

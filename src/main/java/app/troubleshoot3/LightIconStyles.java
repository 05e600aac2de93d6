/*
 * Holds one style, built once at class load from StyleContents.lightIcon.
 */
package app.troubleshoot3;

public abstract class LightIconStyles {
    public static final s0.c_2 style;

    static {
        style = new s0.c_2(1857827021, StyleContents.lightIcon, false);
    }
}

/*
 * Holds one style, built once at class load from ExtraStyleContents.darkIcon.
 */
package app.troubleshoot3;

public abstract class DarkIconStyles {
    public static final s0.c_2 style;

    static {
        style = new s0.c_2(-1631970705, ExtraStyleContents.darkIcon, false);
    }
}

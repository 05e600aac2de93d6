/*
 * Holds the primary and secondary button styles, each built once at class load from
 * ExtraStyleContents with a fixed integer and a false flag.
 */
package app.troubleshoot3;

public abstract class ButtonStyles {
    public static final s0.c_2 primaryStyle;

    public static final s0.c_2 secondaryStyle;

    static {
        primaryStyle = new s0.c_2(446049109, ExtraStyleContents.primaryButton, false);
        secondaryStyle = new s0.c_2(170429214, ExtraStyleContents.secondaryButton, false);
    }
}

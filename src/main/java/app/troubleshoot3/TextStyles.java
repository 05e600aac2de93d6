/*
 * Holds title, body and caption styles built once at class load. The title draws on
 * ExtraStyleContents, while body and caption draw on StyleContents.
 */
package app.troubleshoot3;

public abstract class TextStyles {
    public static final s0.c_2 titleStyle;

    public static final s0.c_2 bodyStyle;

    public static final s0.c_2 captionStyle;

    static {
        titleStyle = new s0.c_2(-484662304, ExtraStyleContents.title, false);
        bodyStyle = new s0.c_2(-1708364988, StyleContents.body, false);
        captionStyle = new s0.c_2(-61071439, StyleContents.caption, false);
    }
}

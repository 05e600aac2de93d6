/*
 * A ListItem2 of type HEADER, with one shared HEADER instance.
 */
package app.onboarding4;

public final class HeaderItem extends ListItem2 {
    public static final HeaderItem HEADER = new HeaderItem("HEADER", ItemType.HEADER);

    public HeaderItem(String title, ItemType type) {
        super(title, type);
    }
}

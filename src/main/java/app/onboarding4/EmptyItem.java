/*
 * A ListItem2 of type EMPTY, with one shared EMPTY instance.
 */
package app.onboarding4;

public final class EmptyItem extends ListItem2 {
    public static final EmptyItem EMPTY = new EmptyItem("EMPTY", ItemType.EMPTY);

    public EmptyItem(String title, ItemType type) {
        super(title, type);
    }
}

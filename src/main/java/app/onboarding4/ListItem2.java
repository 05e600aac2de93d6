/*
 * Base for list entries, each holding a title and ItemType fixed at construction.
 */
package app.onboarding4;

public abstract class ListItem2 {
    public final String title;
    public final ItemType type;

    public ListItem2(String title, ItemType type) {
        this.title = title;
        this.type = type;
    }
}

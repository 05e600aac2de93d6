package app.localization;

public abstract class ThemeResources {

    /**
     * Holds a single resource id, so index 0 is the only valid slot.
     */
    public static final int[] resourceIds = {
            2130903200,
    };

}

package app.support;

// Maps ConnectionType ordinals to the branch indices of a switch over the enum
public abstract class ConnectionTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Ordinals not listed keep 0, which matches no branch; ordinal 1 maps to branch 4, not 2.
        int[] mapping = new int[ConnectionType.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}

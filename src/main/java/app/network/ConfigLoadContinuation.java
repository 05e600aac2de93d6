/*
 * Fills a static int table once, at class initialisation, giving slots 0 through 6 the values 1
 * through 7.
 */
package app.network;

// Switch table indexed by NetworkType ordinal
public abstract class ConfigLoadContinuation {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The table is sized by the current count of NetworkType constants. The seven writes below
        // assume there are at least seven, since only NoSuchFieldError is caught.
        int[] mapping = new int[NetworkType.values().length];
        try {
            NetworkType type = NetworkType.LAN;
            // Each block stores its slot plus one, so slot 3 holds 4. A NoSuchFieldError skips
            // that block and leaves its slot at 0.
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            NetworkType type = NetworkType.LAN;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            NetworkType type = NetworkType.LAN;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            NetworkType type = NetworkType.LAN;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            NetworkType type = NetworkType.LAN;
            mapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            NetworkType type = NetworkType.LAN;
            mapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            NetworkType type = NetworkType.LAN;
            mapping[6] = 7;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}

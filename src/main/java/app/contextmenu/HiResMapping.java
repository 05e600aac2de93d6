/*
 * Builds, once at class load, a table from MediaQuality ordinals to branch numbers 1 to 10,
 * published in $EnumSwitchMapping$0 for switch statements to index.
 */
package app.contextmenu;

import app.metadata.MediaQuality;

public abstract class HiResMapping {
    public static final int[] $EnumSwitchMapping$0;

    // Ordinal-to-branch table for when-expressions over MediaQuality.
    static {
        // Sized by the enum's constant count; slots not written below stay 0, which matches none
        // of the numbered branches. Indexes written run up to 14, so this relies on at least 15
        // constants.
        int[] mapping = new int[MediaQuality.values().length];
        try {
            // Each write sits in its own try, so a NoSuchFieldError from the enum reference skips
            // just that entry; for example ordinal 3 maps to branch 1 and ordinal 8 to branch 2.
            MediaQuality quality = MediaQuality.HI_RES;
            mapping[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MediaQuality quality = MediaQuality.HI_RES;
            mapping[8] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MediaQuality quality = MediaQuality.HI_RES;
            mapping[12] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            MediaQuality quality = MediaQuality.HI_RES;
            mapping[13] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            MediaQuality quality = MediaQuality.HI_RES;
            mapping[14] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            MediaQuality quality = MediaQuality.HI_RES;
            mapping[11] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            MediaQuality quality = MediaQuality.HI_RES;
            mapping[2] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            MediaQuality quality = MediaQuality.HI_RES;
            mapping[5] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            MediaQuality quality = MediaQuality.HI_RES;
            mapping[6] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            MediaQuality quality = MediaQuality.HI_RES;
            mapping[7] = 10;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}

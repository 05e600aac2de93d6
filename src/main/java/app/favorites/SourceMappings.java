/*
 * Builds two static int tables, one sized to the ContentType enum and one to SourceType, that map
 * an enum ordinal to a branch number starting at 1. Any slot that is never set stays 0.
 */
package app.favorites;

import app.contents.ContentType;
import app.sources.SourceType;

public abstract class SourceMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    // ordinal-to-branch tables for when-expressions over the two source enums
    static {
        // Each store sits in its own try, so a NoSuchFieldError from a missing enum constant skips
        // only that entry and does not fail class initialization.
        int[] mapping0 = new int[ContentType.values().length];
        try {
            ContentType airableRadio = ContentType.airableRadio;
            mapping0[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ContentType airableRadio = ContentType.airableRadio;
            mapping0[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ContentType airableRadio = ContentType.airableRadio;
            mapping0[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ContentType airableRadio = ContentType.airableRadio;
            mapping0[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // This is the only entry indexed by a constant's ordinal; the UNKNOWN content type
            // maps to branch 5.
            mapping0[ContentType.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping0;
        // The SourceType table fills four slots with the values 1 to 4 and has no entry for 5.
        int[] mapping1 = new int[SourceType.values().length];
        try {
            SourceType airableRadio = SourceType.airableRadio;
            mapping1[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SourceType airableRadio = SourceType.airableRadio;
            mapping1[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SourceType airableRadio = SourceType.airableRadio;
            mapping1[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SourceType airableRadio = SourceType.airableRadio;
            mapping1[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = mapping1;
    }
}

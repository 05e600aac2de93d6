/*
 * Builds two int tables, indexed by ordinal, that map SourceType and ServiceType values to case
 * numbers from 1 upward; a slot left at 0 matches no case. They are filled once, when the class is
 * first loaded.
 */
package app.home;

import app.service.ServiceType;
import app.source.SourceType;

// Ordinal lookup tables for switches over SourceType and ServiceType.
public abstract class HomeSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // The array has one slot per SourceType value and every slot starts at 0, so a value not
        // written below falls to the default branch.
        int[] sourceMapping = new int[SourceType.values().length];
        // Each write sits in its own try, and SourceType.airableRadio is read first, so a
        // NoSuchFieldError when that field is missing at runtime skips only this slot.
        try {
            SourceType airableRadio = SourceType.airableRadio;
            // Ordinals 0 to 3 map to cases 1 to 4: for example, the value at ordinal 2 selects
            // case 3.
            sourceMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SourceType airableRadio = SourceType.airableRadio;
            sourceMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SourceType airableRadio = SourceType.airableRadio;
            sourceMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SourceType airableRadio = SourceType.airableRadio;
            sourceMapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // UNKNOWN is addressed by its actual ordinal and gets case 5; if that ordinal were 0
            // to 3, this write would replace the earlier case number in that slot.
            sourceMapping[SourceType.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = sourceMapping;
        // The ServiceType table follows the same scheme with cases 1 to 4 for ordinals 0 to 3 and
        // has no UNKNOWN entry, so every other slot stays 0.
        int[] serviceMapping = new int[ServiceType.values().length];
        try {
            ServiceType airableRadio = ServiceType.airableRadio;
            serviceMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ServiceType airableRadio = ServiceType.airableRadio;
            serviceMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ServiceType airableRadio = ServiceType.airableRadio;
            serviceMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ServiceType airableRadio = ServiceType.airableRadio;
            serviceMapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = serviceMapping;
    }
}

/*
 * Builds two static lookup tables, indexed by enum ordinal, that turn SubwooferModel and
 * SpeakerModel constants into small case numbers starting at 1. Each table is filled once when the
 * class initializes and is only read afterwards.
 */
package app.equalizer;

import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferModel;
import com.dravovex.streamunlimitedapi.model.SpeakerModel;

public abstract class SpeakerModelMappings {
    /**
     * Indexed by SubwooferModel ordinal: Custom is 1, Default 2, KC62 3, KF92 4, Kube8b 5, Kube10b
     * 6, Kube12b 7, Kube15mie 8 and T2 9.
     */
    public static final int[] $EnumSwitchMapping$0;
    /**
     * Indexed by SpeakerModel ordinal: LS60W is 1, LSX2 2, LSX2LT 3, LS50W2 4 and Unknown 5.
     */
    public static final int[] $EnumSwitchMapping$1;

    // Ordinal lookup tables for switches over SubwooferModel and SpeakerModel.
    static {
        // Sized by values().length, so every ordinal is a valid index; any constant not assigned
        // below keeps Java's default of 0.
        int[] subwooferMapping = new int[SubwooferModel.values().length];
        try {
            // A constant missing from the enum at run time throws NoSuchFieldError; catching it
            // skips only that entry and the rest of the table still fills.
            subwooferMapping[SubwooferModel.Custom.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            subwooferMapping[SubwooferModel.Default.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            subwooferMapping[SubwooferModel.KC62.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            subwooferMapping[SubwooferModel.KF92.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            subwooferMapping[SubwooferModel.Kube8b.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            subwooferMapping[SubwooferModel.Kube10b.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            subwooferMapping[SubwooferModel.Kube12b.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            subwooferMapping[SubwooferModel.Kube15mie.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            subwooferMapping[SubwooferModel.T2.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = subwooferMapping;
        // Built the same way, with its own length taken from SpeakerModel.values().
        int[] speakerMapping = new int[SpeakerModel.values().length];
        try {
            speakerMapping[SpeakerModel.LS60W.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            speakerMapping[SpeakerModel.LSX2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            speakerMapping[SpeakerModel.LSX2LT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            speakerMapping[SpeakerModel.LS50W2.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // Unknown gets its own number, 5, so it stays distinct from unlisted constants, which
            // remain 0.
            speakerMapping[SpeakerModel.Unknown.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = speakerMapping;
    }
}

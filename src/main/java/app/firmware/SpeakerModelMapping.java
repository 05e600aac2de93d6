/*
 * Builds at class load an ordinal-indexed table giving LS60W, LSX2, LSX2LT, LS50W2 and Unknown the
 * branch numbers 1 to 5, in that order.
 */
package app.firmware;

import com.dravovex.streamunlimitedapi.model.SpeakerModel;

public abstract class SpeakerModelMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SpeakerModel.values().length];
        // Each entry is guarded, so a constant missing at runtime throws NoSuchFieldError, is
        // caught, and leaves its slot 0; ordinals not listed stay 0 too.
        try {
            mapping[SpeakerModel.LS60W.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SpeakerModel.LSX2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SpeakerModel.LSX2LT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SpeakerModel.LS50W2.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SpeakerModel.Unknown.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}

/*
 * Lookup table from SpeakerModel ordinals to switch case numbers 1 to 5, built once at class
 * initialisation.
 */
package app.speaker5;

import com.dravovex.streamunlimitedapi.model.SpeakerModel;

public abstract /* synthetic */ class SpeakerModelMapper {
    public static final /* synthetic */ int[] $EnumSwitchMapping$0;

    static {
        // Sized to every enum constant, so any constant not listed below keeps the value 0.
        int[] iArr = new int[SpeakerModel.values().length];
        // Each entry has its own try block, so a constant missing at runtime throws
        // NoSuchFieldError, which is ignored, while the other entries are still filled; for
        // example LSX2 still maps to 3.
        try {
            iArr[SpeakerModel.LS60W.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SpeakerModel.LS50W2.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[SpeakerModel.LSX2.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            iArr[SpeakerModel.LSX2LT.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            iArr[SpeakerModel.Unknown.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}

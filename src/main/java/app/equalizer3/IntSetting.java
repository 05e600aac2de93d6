/*
 * Base for equalizer settings that hold an int value; it pairs the default value with the
 * IntRangedSetting it is built on.
 */
package app.equalizer3;

import com.dravovex.streamunlimitedapi.equalizer.model.IntRangedSetting;

import setting.EqualizerSetting;

public abstract class IntSetting extends EqualizerSetting {
    public final IntRangedSetting data;
    public final int defaultValue;

    public IntSetting(int defaultValue, IntRangedSetting data) {
        this.defaultValue = defaultValue;
        this.data = data;
    }
}

/*
 * Base for equalizer settings that hold a float value; it pairs the default value with the
 * FloatRangedSetting it is built on.
 */
package app.equalizer3;

import com.dravovex.streamunlimitedapi.equalizer.model.FloatRangedSetting;

import setting.EqualizerSetting;

public abstract class FloatSetting extends EqualizerSetting {
    public final FloatRangedSetting data;
    public final float defaultValue;

    public FloatSetting(float defaultValue, FloatRangedSetting data) {
        this.defaultValue = defaultValue;
        this.data = data;
    }
}

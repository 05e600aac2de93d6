/*
 * Base for equalizer settings whose value is an enum constant; it keeps the default constant
 * together with the list of selectable options.
 */
package app.equalizer3;

import java.util.List;

import setting.EqualizerSetting;

public abstract class EnumSetting<T extends Enum<T>> extends EqualizerSetting {
    public final T defaultValue;
    public final List<?> options;

    public EnumSetting(T defaultValue, List<?> options) {
        this.defaultValue = defaultValue;
        this.options = options;
    }
}

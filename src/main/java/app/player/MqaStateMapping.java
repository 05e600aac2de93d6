/*
 * Builds an int table once, when the class loads, indexed by ApiMqaState ordinal, that gives each
 * of five states a case number from 1 to 5 for switches over that enum.
 */
package app.player;

import com.dravovex.streamunlimitedapi.model.ApiMqaState;

// Maps ApiMqaState ordinals to switch case numbers.
public abstract class MqaStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Any constant not assigned below keeps 0, which matches no case.
        int[] mapping = new int[ApiMqaState.values().length];
        // Each entry has its own try, so a constant missing at run time skips only its own entry.
        try {
            mapping[ApiMqaState.valid.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiMqaState.authored.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiMqaState.studio.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiMqaState.rendering.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiMqaState.core.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}

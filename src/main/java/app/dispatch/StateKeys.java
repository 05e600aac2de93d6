/*
 * Holds five shared c_2 instances, each built once on class load from a fixed int, a content
 * object and false.
 */
package app.dispatch;

import s0.c_2;

public abstract class StateKeys {
    public static final c_2 stateFirst = new c_2(-1938181753, HiddenSectionContent.INSTANCE, false);
    public static final c_2 stateSecond = new c_2(1858179961, DialogButtonLabel.YES_BUTTON, false);
    public static final c_2 stateThird = new c_2(-1545712713, DialogButtonLabel.NO_BUTTON, false);
    public static final c_2 stateFourth = new c_2(-876845699, DialogButtonLabel.YES_BUTTON_ALT, false);
    public static final c_2 stateFifth = new c_2(14228923, DialogButtonLabel.NO_BUTTON_ALT, false);
}

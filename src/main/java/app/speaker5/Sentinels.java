/*
 * Two distinct instances created once at class initialisation; being separate objects, they never
 * compare equal by reference.
 */
package app.speaker5;

import app.view.ViewGroupChildren;

public final class Sentinels extends ViewGroupChildren {
    public static final Sentinels first;
    public static final Sentinels second;

    static {
        Sentinels sentinels = new Sentinels();
        first = sentinels;
        Sentinels sentinels2 = new Sentinels();
        second = sentinels2;
    }
}

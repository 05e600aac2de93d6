/*
 * Empty final subclass of ia.m1_2 with no members of its own.
 */
package app.player;

public final class TypefaceSpan extends ia.m1_2 {
}

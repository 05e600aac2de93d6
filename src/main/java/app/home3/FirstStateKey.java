/*
 * Holds one shared composable lambda, built once from a fixed key and
 * VisibilityContent.standbyMessage.
 */
package app.home3;

import composeruntime.ComposableLambdaImpl;

public abstract class FirstStateKey {
    public static final ComposableLambdaImpl stateKey = new ComposableLambdaImpl(531299671, VisibilityContent.standbyMessage, false);
}

package app.home3;

import composeruntime.ComposableLambdaImpl;

public abstract class SecondStateKey {
    /**
     * Built once at class load and shared by every use of this key.
     */
    public static final ComposableLambdaImpl sharedKey = new ComposableLambdaImpl(-1700507752, VisibilityContent.soundOfLife, false);
}

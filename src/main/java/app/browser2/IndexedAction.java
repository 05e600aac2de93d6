/*
 * Button click listener that only stores an index and a Function0 action, both fixed at
 * construction.
 */
package app.browser2;

import app.fragment.ButtonClickListener;

import kotlin.jvm.functions.Function0;

public final class IndexedAction implements ButtonClickListener {
    public final /* synthetic */ int $index;
    public final /* synthetic */ Function0 $action;

    public IndexedAction(Function0 function0, int i) {
        this.$index = i;
        this.$action = function0;
    }
}

/*
 * Adapts a Function1 to java.util.function.Consumer so it can be handed to APIs such as
 * Optional.ifPresent.
 */
package app.settings2;

import java.util.function.Consumer;
import kk.Function1;

public final class CallbackConsumer implements Consumer {
    public final int kind;
    public final Function1 callback;

    public CallbackConsumer(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Both branches pass the value unchanged to callback, so kind has no effect on behaviour.
        switch (this.kind) {
            case 0:
                this.callback.invoke(obj);
                return;
            default:
                this.callback.invoke(obj);
                return;
        }
    }
}

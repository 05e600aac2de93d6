/*
 * A LoginResult that carries a BrowserEvent as its Screen2 state.
 */
package login2;

import browse.BrowserEvent;
import app.browser.Screen2;

public final class ScreenStateHolder extends LoginResult {
    public final Screen2 state;

    public ScreenStateHolder(BrowserEvent browserEvent) {
        this.state = browserEvent;
    }
}

/*
 * View model that holds one CountryCodeSyncer, passed in at construction, for its screen.
 */
package app.alerts;

import app.home.CountryCodeSyncer;
import app.ui4.BaseViewModel;

public final class StateHolder extends BaseViewModel {
    public final CountryCodeSyncer state;

    public StateHolder(CountryCodeSyncer state) {
        super();
        this.state = state;
    }
}

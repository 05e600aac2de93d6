/*
 * View model that holds the SpeedTestManager it is given, exposed as the final field source.
 */
package app.dratero;

import app.speedtest.SpeedTestManager;
import app.ui4.BaseViewModel;

public final class ItemHolder extends BaseViewModel {
    public final SpeedTestManager source;

    public ItemHolder(SpeedTestManager speedTestManager) {
        super();
        this.source = speedTestManager;
    }
}

/*
 * View model that holds one DeviceStateHolder as its source, fixed at construction.
 */
package app.browser2;

import app.ui4.BaseViewModel;
import app.ui4.DeviceStateHolder;

public final class ReceiverWrapper extends BaseViewModel {
    public final DeviceStateHolder source;

    public ReceiverWrapper(DeviceStateHolder deviceStateHolder) {
        this.source = deviceStateHolder;
    }
}

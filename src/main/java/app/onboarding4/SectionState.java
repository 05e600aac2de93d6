/*
 * View model holding four collaborators, a device state holder, a session manager, a Wi-Fi network
 * monitor and a user session, all passed in at construction; it declares no methods of its own.
 */
package app.onboarding4;

import app.auth.SessionManager;
import app.common.UserSession;
import app.speaker3.WifiNetworkMonitor;
import app.ui4.BaseViewModel;
import app.ui4.DeviceStateHolder;

public final class SectionState extends BaseViewModel {
    public final DeviceStateHolder model;
    public final SessionManager settings;
    public final WifiNetworkMonitor router;
    public final UserSession session;

    public SectionState(DeviceStateHolder model, SessionManager settings, WifiNetworkMonitor router, UserSession session) {
        this.model = model;
        this.settings = settings;
        this.router = router;
        this.session = session;
    }
}

/*
 * Gathers the inputs that ConnectivityErrorsFunction turns into a list of connectivity errors. The
 * constructor wraps the monitor's isConnected in a StateFlow and its connectionFlow in a
 * FlowStage. buildErrorFlow hands these to a ModeFlowSwitch, together with the provider's gateway,
 * the firmware updatingFlow and a collector over the active session state.
 */
package connectivity;

import app.auth.SessionManager;
import app.firmware2.FirmwareUpdateManager;
import flow.Flow2;
import flow.FlowCollector2;
import flow.StateFlow;
import app.settings2.ModeFlowSwitch;
import providers.ApplicationProvider;
import app.speaker.discovery.ScanCoroutine;
import stages.FlowStage;

public final class ConnectivityChecker {
    public final SessionManager deviceState;
    public final ApplicationProvider network;
    public final FirmwareUpdateManager speakers;
    public final StateFlow errorFlow;
    public final FlowStage speakerFlow;

    public ConnectivityChecker(final SessionManager deviceState, final NetworkMonitor networkMonitor, final ApplicationProvider network, final FirmwareUpdateManager speakers) {
        this.deviceState = deviceState;
        this.network = network;
        this.speakers = speakers;
        // Built once, so every flow from buildErrorFlow shares this state.
        this.errorFlow = new StateFlow(networkMonitor.isConnected);
        this.speakerFlow = new FlowStage(networkMonitor.connectionFlow, 13);
    }

    public final ModeFlowSwitch buildErrorFlow() {
        // ConnectivityErrorsFunction casts its five values by position to boolean, List, boolean,
        // boolean and ConnectionError, so reordering this array changes which flow fills which
        // slot.
        return new ModeFlowSwitch(8, new Flow2[] { this.errorFlow, this.network.gateway, this.speakerFlow, this.speakers.updatingFlow, new FlowCollector2(null, new ScanCoroutine(4, null), this.deviceState.activeSessionStateFlow) }, new ConnectivityErrorsFunction(null));
    }
}

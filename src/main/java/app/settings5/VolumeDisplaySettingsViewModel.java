/*
 * Settings view model for the volume display option. It keeps connection type, selected device,
 * volume-display event and pending update state in flows, and builds its settings repository from
 * the session manager. A static helper turns a VolumeStyle into an analytics label and logs it.
 */
package app.settings5;

import android.os.Bundle;

import app.auth.SessionManager;
import app.firebase.FirebaseServices;
import app.flow.SpeakerBinding;
import app.ui4.BaseViewModel;
import volumestyle.VolumeStyle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravovex.connect.mediabrowser.OneTimeEvent;

import inputsource.ContentKey;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.NoWhenBranchMatchedException;

import session.storage.ConfigStore;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class VolumeDisplaySettingsViewModel extends BaseViewModel {

    public final ConfigStore analytics;
    public final SpeakerBinding eventRepository;

    /**
     * Maps ordinal 0 to "none", 1 to "slider" and 2 to "plus_minus", and throws
     * NoWhenBranchMatchedException for any other ordinal. It then logs a "user_setting_update"
     * event whose "volume_display" parameter holds that label; for example, ordinal 1 sends
     * "slider".
     */
    public static final void logVolumeDisplayUpdate(VolumeDisplaySettingsViewModel volumeDisplaySettingsViewModel, VolumeStyle volumeDisplay) {
        // Throws NullPointerException at once if the view model is null.
        volumeDisplaySettingsViewModel.getClass();
        int ordinal = volumeDisplay.ordinal();
        String str;
        if (ordinal != 0) {
            if (ordinal == 1) {
                str = "slider";
            } else if (ordinal != 2) {
                throw new NoWhenBranchMatchedException();
            }
            else {
                str = "plus_minus";
            }
        }
        else {
            str = "none";
        }

        FirebaseAnalytics analytics = FirebaseServices.INSTANCE.getAnalytics();
        Bundle params = new Bundle();
        params.putString("volume_display", str);
        analytics.logEvent("user_setting_update", params);
    }

    public final SessionManager prefs;

    public final VolumeSettingsRepository settingsRepository;

    /**
     * Starts as WIFI until something else is set.
     */
    public final MutableStateFlow connectionTypeFlow = StateFlowKt.MutableStateFlow(ContentKey.WIFI);

    /**
     * Null until a device is chosen.
     */
    public final MutableStateFlow selectedDeviceFlow = StateFlowKt.MutableStateFlow(null);

    /**
     * Starts holding a FALSE event built with false as its second argument.
     */
    public final MutableStateFlow<OneTimeEvent<Boolean>> volumeDisplayFlow = StateFlowKt.MutableStateFlow(new OneTimeEvent<>(Boolean.FALSE, false));

    /**
     * Starts empty; an atomic reference lets a swap take and clear it in one step.
     */
    public final AtomicReference pendingUpdate = new AtomicReference(null);

    public VolumeDisplaySettingsViewModel(SessionManager sessionManager, ConfigStore configReader, SpeakerBinding speakerBinding) {
        this.prefs = sessionManager;
        // The repository is built here from the same session manager, not passed in.
        this.settingsRepository = new VolumeSettingsRepository(sessionManager);
        this.analytics = configReader;
        this.eventRepository = speakerBinding;
    }
}

package app.settings5;

import android.os.Bundle;

import app.auth.SessionManager;
import app.firebase.FirebaseServices;
import app.flow.SpeakerBinding;
import app.settings2.SpeakerSettingsAnalytics;
import app.ui4.BaseViewModel;
import app.volume.Token;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravovex.connect.mediabrowser.OneTimeEvent;

import inputsource.ContentKey;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.NoWhenBranchMatchedException;

import session.storage.ConfigReader;

import yk.MutableStateFlow;
import yk.StateFlowKt;

public final class VolumeDisplaySettingsViewModel extends BaseViewModel {

    public final ConfigReader analytics;
    public final SpeakerSettingsAnalytics deviceRepository;
    public final SpeakerBinding eventRepository;

    public static final void logVolumeDisplayUpdate(VolumeDisplaySettingsViewModel volumeDisplaySettingsViewModel, Token volumeDisplay) {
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

        FirebaseAnalytics analytics = FirebaseServices.getAnalytics();
        b9.b_2 params = new b9.b_2(2);
        params.z("volume_display", str);
        analytics.a((Bundle) params.b, "user_setting_update");
    }

    public final SessionManager prefs;

    public final MutableStateFlow connectionTypeFlow = StateFlowKt.MutableStateFlow(ContentKey.WIFI);

    public final MutableStateFlow selectedDeviceFlow = StateFlowKt.MutableStateFlow(null);

    public final MutableStateFlow volumeDisplayFlow = StateFlowKt.MutableStateFlow(new OneTimeEvent(Boolean.FALSE));

    public final AtomicReference pendingUpdate = new AtomicReference(null);

    public VolumeDisplaySettingsViewModel(SessionManager sessionManager, ConfigReader configReader, SpeakerSettingsAnalytics speakerSettingsAnalytics, SpeakerBinding speakerBinding) {
        this.prefs = sessionManager;
        this.analytics = configReader;
        this.deviceRepository = speakerSettingsAnalytics;
        this.eventRepository = speakerBinding;
    }
}

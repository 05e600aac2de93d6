/*
 * Combines three inputs into an equalizer UI state: whether the speaker is on, its current content
 * key and an enabled flag. Missing input or an off speaker gives NoConnectionState. In STANDBY,
 * support for individual EQ profiles on the current speaker, together with the matching feature
 * toggle, gives StandbyState. Otherwise enabled true gives FirmwareTooOldState and false gives
 * null.
 */
package app.equalizer;

import android.content.SharedPreferences;
import app.coro.Continuation;
import ck.CoroutineSingletons;
import app.state.EqUiState;
import app.state.FirmwareTooOldState;
import app.state.NoConnectionState;
import app.state.StandbyState;
import qa.toggles.FeatureToggle;
import qa.toggles.PreferenceStore;
import inputsource.ContentKey;
import app.crashreport.CommonUtils;
import pc.DeviceInfo;
import app.collections.util.AppHelpers;
import xj.Unit;
import app.speaker5.SpeakerDevice;
import qa.toggles.ToggleStore;
import app.nortevia.DeviceFeature;

public final class StandbyEqCheckCoroutine extends dk.SuspendLambda implements kk.Function4 {
    public boolean isOn;
    public ContentKey mode;
    public Boolean enabled;
    public final EqViewModel owner;

    public StandbyEqCheckCoroutine(EqViewModel viewModel, Continuation continuation) {
        // Arity 4 covers the three combined values plus the continuation.
        super(4, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The first argument must be a non-null Boolean, because it is unboxed here.
        boolean booleanValue = (Boolean) obj;
        ContentKey contentKey = (ContentKey) obj2;
        Boolean enabledValue = (Boolean) obj3;
        Continuation continuation = (Continuation) obj4;
        // A fresh instance per call carries the three values, so concurrent calls do not overwrite
        // each other's fields.
        StandbyEqCheckCoroutine coroutine = new StandbyEqCheckCoroutine(owner, continuation);
        coroutine.isOn = booleanValue;
        coroutine.mode = contentKey;
        coroutine.enabled = enabledValue;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.throwOnFailure(result);
        boolean isOn = this.isOn;
        ContentKey contentKey = mode;
        Boolean enabledValue = enabled;
        EqUiState eqUiState;
        // All three inputs must be present and the speaker on; otherwise NoConnectionState wins.
        // For example, isOn false with any mode gives NoConnectionState.
        if (isOn && contentKey != null && enabledValue != null) {
            // Only STANDBY triggers the support check; other keys go straight to the enabled test.
            if (contentKey == ContentKey.STANDBY) {
                // Reads the current speaker from the repository's speaker flow and derives
                // firmware and model for the support check.
                DeviceInfo deviceInfo = AppHelpers.toDeviceInfo((SpeakerDevice) owner.speakerRepository.speakerStore.state.speakerFlow.getValue());
                boolean supported = CommonUtils.isFeatureSupported(DeviceFeature.INDIVIDUAL_EQ_PROFILE, deviceInfo.firmware, deviceInfo.model);
                SharedPreferences preferences = PreferenceStore.sharedPreferences;
                // StandbyState needs both device support and the INDIVIDUAL_EQ_PROFILE toggle,
                // combined by DeviceInfo.isEnabled; if that is false, STANDBY falls through like
                // any other key.
                if (DeviceInfo.isEnabled(supported, ToggleStore.isEnabled(FeatureToggle.INDIVIDUAL_EQ_PROFILE))) {
                    return StandbyState.instance;
                }
            }
            // Example: isOn true, mode STANDBY, support or toggle missing and enabled false gives
            // null; with enabled true it gives FirmwareTooOldState.
            eqUiState = enabledValue.booleanValue() ? FirmwareTooOldState.instance : null;
        } else {
            eqUiState = NoConnectionState.instance;
        }
        return eqUiState;
    }
}

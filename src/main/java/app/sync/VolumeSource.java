package app.sync;

import app.settings2.VolumeState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Adapts a DeviceSession to VolumeControl by passing the session's volume store and current state
 * to VolumeController.
 */
public final class VolumeSource implements VolumeControl {
    public final DeviceSession session;

    public VolumeSource(DeviceSession device) {
        this.session = device;
    }

    @Override
    public final Enum volumeUp(Continuation continuation) {
        VolumeController controller = VolumeController.INSTANCE;
        DeviceSession session = this.session;
        // State is read once, when the call starts. A change after this read is not seen by this
        // step.
        return controller.increaseVolumeByStep(session.volumeStore, ((VolumeState) session.state.flow.getValue()), continuation);
    }

    @Override
    public final Enum setVolume(int i, Continuation continuation) {
        VolumeController controller = VolumeController.INSTANCE;
        DeviceSession session = this.session;
        return controller.setVolumeBySlider(session.volumeStore, ((VolumeState) session.state.flow.getValue()), i, continuation);
    }

    @Override
    public final int getVolume2() {
        VolumeState state = (VolumeState) session.state.flow.getValue();
        // No state yet reads as volume 0 rather than throwing.
        if (state != null) {
            return state.loudness;
        }
        return 0;
    }

    @Override
    public final Object mute(Continuation continuation) {
        VolumeController controller = VolumeController.INSTANCE;
        DeviceSession session = this.session;
        Object result = controller.toggleMute(session.volumeStore, ((VolumeState) session.state.flow.getValue()), continuation);
        // Pass the suspension marker through. Otherwise the mute finished at once and its result
        // is replaced by Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Enum volumeDown(Continuation continuation) {
        VolumeController controller = VolumeController.INSTANCE;
        DeviceSession session = this.session;
        return controller.decreaseVolumeByStep(session.volumeStore, ((VolumeState) session.state.flow.getValue()), continuation);
    }
}

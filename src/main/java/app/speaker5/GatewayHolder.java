/*
 * Speaker state holding one SpeakerDevice, fixed at construction and returned by getDevice.
 */
package app.speaker5;

public abstract class GatewayHolder extends SpeakerState {
    public final SpeakerDevice config;

    public GatewayHolder(SpeakerDevice speakerDevice) {
        this.config = speakerDevice;
    }

    public final SpeakerDevice getDevice() {
        return config;
    }
}

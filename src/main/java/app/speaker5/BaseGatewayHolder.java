/*
 * Abstract GatewayHolder that adds nothing and only forwards the SpeakerDevice to its parent.
 */
package app.speaker5;

public abstract class BaseGatewayHolder extends GatewayHolder {
    public BaseGatewayHolder(SpeakerDevice speakerDevice) {
        super(speakerDevice);
    }
}

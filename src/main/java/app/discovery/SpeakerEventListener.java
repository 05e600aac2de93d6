/*
 * Callback contract through which one AvailableWifiNetwork at a time is handed to a listener.
 */
package app.discovery;

import wifisetup.AvailableWifiNetwork;

public interface SpeakerEventListener
{
    void onSpeakerEvent(final AvailableWifiNetwork p0);
}

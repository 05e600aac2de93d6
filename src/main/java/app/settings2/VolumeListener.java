/*
 * Listener with one method, onVolumeChanged, that receives an int on each change.
 */
package app.settings2;

public interface VolumeListener {
    void onVolumeChanged(int i);
}

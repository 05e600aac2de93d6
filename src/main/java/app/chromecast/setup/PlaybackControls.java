/*
 * Declares no-argument, void control callbacks for implementers to supply, with no call order
 * fixed.
 */
package app.chromecast.setup;

public interface PlaybackControls {
    void reset();
    void hide();
    void cancel();
    void start();
    void stop();
}

/*
 * Immutable record of one playback reading: a timestamp, track, mode, speed, volume and index,
 * each set once by the constructor.
 */
package app.json;

import app.speaker.control.TrackInfo;

public final class PlaybackSnapshot {
    public final long timestamp;
    public final TrackInfo track;
    public final PlaybackMode mode;
    public final double speed;
    public final double volume;
    public final int index;

    public PlaybackSnapshot(long timestamp, TrackInfo track, PlaybackMode mode, double speed, double volume, int index) {
        this.timestamp = timestamp;
        this.track = track;
        this.mode = mode;
        this.speed = speed;
        this.volume = volume;
        this.index = index;
    }
}

/*
 * Base for the timer choices; it stores a duration in seconds, fixed at construction.
 */
package app.sleeptimer;

public abstract class TimerState {
    public final int seconds;

    public TimerState(int seconds) {
        this.seconds = seconds;
    }
}

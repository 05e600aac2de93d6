/*
 * Preset timer lengths from 600 to 7200 seconds, shared as constants.
 */
package app.sleeptimer;

public final class TimerMode extends TimerState {
    /**
     * TimerMode keeps identity equality, so a new TimerMode(900) does not equal FIFTEEN_MINUTES;
     * compare against these constants by reference.
     */
    public static final TimerMode FIFTEEN_MINUTES = new TimerMode(900);
    public static final TimerMode ONE_HOUR = new TimerMode(3600);
    public static final TimerMode NINETY_MINUTES = new TimerMode(5400);
    public static final TimerMode TEN_MINUTES = new TimerMode(600);
    public static final TimerMode THIRTY_MINUTES = new TimerMode(1800);
    public static final TimerMode TWO_HOURS = new TimerMode(7200);

    public TimerMode(int seconds) {
        super(seconds);
    }
}

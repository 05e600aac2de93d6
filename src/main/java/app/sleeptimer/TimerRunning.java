/*
 * A value object pairing a time with an interactionAllowed flag, compared and hashed on both
 * fields.
 */
package app.sleeptimer;

public final class TimerRunning extends SetupBase {
    public final int time;
    public final boolean interactionAllowed;

    public TimerRunning(int time, boolean interactionAllowed) {
        this.time = time;
        this.interactionAllowed = interactionAllowed;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimerRunning)) {
            return false;
        }
        TimerRunning runningTimer = (TimerRunning) obj;
        // Both fields must match, so TimerRunning(60, true) and TimerRunning(60, false) are
        // different values.
        return this.time == runningTimer.time && this.interactionAllowed == runningTimer.interactionAllowed;
    }

    @Override
    public int hashCode() {
        // Example: time 60 with true gives 60 * 31 + Boolean.hashCode(true) = 1860 + 1231 = 3091.
        return Boolean.hashCode(this.interactionAllowed) + (Integer.hashCode(this.time) * 31);
    }

    @Override
    public String toString() {
        return "RunningTimer(time=" + this.time + ", interactionAllowed=" + this.interactionAllowed + ")";
    }
}

/*
 * A TimerState for any number of seconds, compared, hashed and printed by that number alone.
 */
package app.sleeptimer;

public final class CustomTimer extends TimerState {
    /**
     * Holds the same number as the inherited seconds; equals and hashCode use this copy.
     */
    public final int customSeconds;

    public CustomTimer(int customSeconds) {
        super(customSeconds);
        this.customSeconds = customSeconds;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomTimer)) {
            return false;
        }
        // Only another CustomTimer can match: CustomTimer(900) equals CustomTimer(900) but not
        // TimerMode.FIFTEEN_MINUTES, though both hold 900 seconds.
        return this.customSeconds == ((CustomTimer) obj).customSeconds;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.customSeconds);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Custom(customSeconds=");
        return sb.append(this.customSeconds).append(")").toString();
    }
}

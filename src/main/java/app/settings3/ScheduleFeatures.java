/*
 * Immutable value holding the sleep timer and alarm flags; equality and hashing use both fields in
 * that order.
 */
package app.settings3;

public final class ScheduleFeatures {

  public final boolean sleepTimerEnabled;

  public final boolean alarmEnabled;

  public ScheduleFeatures(boolean sleepTimerEnabled, boolean alarmEnabled) {
    super();
    this.sleepTimerEnabled = sleepTimerEnabled;
    this.alarmEnabled = alarmEnabled;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof ScheduleFeatures)) {
      return false;
    }

    ScheduleFeatures that = (ScheduleFeatures) obj;
    boolean ownSleepTimer = sleepTimerEnabled;
    boolean otherSleepTimer = that.sleepTimerEnabled;
    if (ownSleepTimer == otherSleepTimer) {
      // The order affects only which flag is checked first; both flags must match for equality.
      return alarmEnabled == that.alarmEnabled;
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    // Example: (false, true) gives 1237*31 + 1231 = 39578, since Boolean.hashCode is 1237 for
    // false and 1231 for true.
    int i = Boolean.hashCode(sleepTimerEnabled) * 31;
    return Boolean.hashCode(alarmEnabled) + i;
  }

  @Override
  public final String toString() {
    boolean sleepTimer = sleepTimerEnabled;
    boolean alarm = alarmEnabled;
    StringBuilder sb = new StringBuilder();
    // Printed names carry a setting prefix, e.g. ScheduleFeatures(settingSleepTimer=false,
    // settingAlarm=true).
    sb.append("ScheduleFeatures(");
    sb.append("settingSleepTimer=");
    sb.append(sleepTimer);
    sb.append(", ");
    sb.append("settingAlarm=");
    sb.append(alarm);
    sb.append(")");
    return sb.toString();
  }
}

/*
 * Immutable pair of device flags with value equality: equals and hashCode both use the standby LED
 * flag and the startup tone flag.
 */
package app.settings3;

public final class DoNotDisturbSettings {

  public final boolean standbyLedEnabled;

  public final boolean startupToneEnabled;

  public DoNotDisturbSettings(boolean standbyLedEnabled, boolean startupToneEnabled) {
    super();
    this.standbyLedEnabled = standbyLedEnabled;
    this.startupToneEnabled = startupToneEnabled;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof DoNotDisturbSettings)) {
      return false;
    }

    DoNotDisturbSettings that = (DoNotDisturbSettings) obj;
    boolean ownStandbyLed = standbyLedEnabled;
    boolean otherStandbyLed = that.standbyLedEnabled;
    // The tone flag is compared only once the LED flags match.
    if (ownStandbyLed == otherStandbyLed) {
      return startupToneEnabled == that.startupToneEnabled;
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    // Standard 31-multiplier combine: with Boolean.hashCode giving 1231 for true and 1237 for
    // false, (true, false) hashes to 1231*31 + 1237 = 39398.
    int i = Boolean.hashCode(standbyLedEnabled) * 31;
    return Boolean.hashCode(startupToneEnabled) + i;
  }

  @Override
  public final String toString() {
    boolean standbyLed = standbyLedEnabled;
    boolean startupTone = startupToneEnabled;
    StringBuilder sb = new StringBuilder();
    // The labels differ from the field names: (true, false) prints
    // DoNotDisturb(settingStandbyLedEnable=true, settingStartupToneEnable=false).
    sb.append("DoNotDisturb(");
    sb.append("settingStandbyLedEnable=");
    sb.append(standbyLed);
    sb.append(", ");
    sb.append("settingStartupToneEnable=");
    sb.append(startupTone);
    sb.append(")");
    return sb.toString();
  }
}

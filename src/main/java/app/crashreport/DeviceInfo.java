/*
 * Immutable value holding six device readings. Its equals, hashCode and toString all cover the
 * same six fields, so two instances with equal readings compare and hash alike.
 */
package app.crashreport;

public final class DeviceInfo extends DeviceData {
    /**
     * May be null; equals and hashCode treat null as a value of its own rather than failing on it.
     */
    public final Double batteryLevel;
    public final int batteryVelocity;
    public final boolean proximityOn;
    public final int orientation;
    public final long ramUsed;
    public final long diskUsed;

    public DeviceInfo(Double batteryLevel,
               int batteryVelocity,
               boolean proximityOn,
               int orientation,
               long ramUsed,
               long diskUsed) {
        this.batteryLevel = batteryLevel;
        this.batteryVelocity = batteryVelocity;
        this.proximityOn = proximityOn;
        this.orientation = orientation;
        this.ramUsed = ramUsed;
        this.diskUsed = diskUsed;
    }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DeviceData) {
      DeviceData that = (DeviceData) o;
      // Double.equals is used for the battery level, so two NaN levels count as equal while 0.0
      // and -0.0 do not.
      return
          (this.batteryLevel == null ? ((DeviceInfo) that).batteryLevel == null : this.batteryLevel.equals(((DeviceInfo) that).batteryLevel))
              && (this.batteryVelocity == ((DeviceInfo) that).batteryVelocity)
              && (this.proximityOn == ((DeviceInfo) that).proximityOn)
              && (this.orientation == ((DeviceInfo) that).orientation)
              && (this.ramUsed == ((DeviceInfo) that).ramUsed)
              && (this.diskUsed == ((DeviceInfo) that).diskUsed);
    }
    return false;
  }

  @Override public int hashCode() {
    // Each step multiplies by 1000003 and then xors in the next field, so the field order changes
    // the result. The boolean folds to 1231 or 1237, the same values Boolean.hashCode uses.
    int hash = 1;
    hash *= 1000003;
    hash ^= (batteryLevel == null) ? 0 : batteryLevel.hashCode();
    hash *= 1000003;
    hash ^= batteryVelocity;
    hash *= 1000003;
    hash ^= proximityOn ? 1231 : 1237;
    hash *= 1000003;
    hash ^= orientation;
    hash *= 1000003;
    // Folds the 64-bit value into 32 bits by xoring its two halves; for example 0x100000001 gives
    // 0x100000000, which truncates to 0.
    hash ^= (int) ((ramUsed >>> 32) ^ ramUsed);
    hash *= 1000003;
    hash ^= (int) ((diskUsed >>> 32) ^ diskUsed);
    return hash;
  }

  @Override public String toString() {
    return "Device{"
        + "batteryLevel=" + batteryLevel + ", "
        + "batteryVelocity=" + batteryVelocity + ", "
        + "proximityOn=" + proximityOn + ", "
        + "orientation=" + orientation + ", "
        + "ramUsed=" + ramUsed + ", "
        + "diskUsed=" + diskUsed
        + "}";
  }

}

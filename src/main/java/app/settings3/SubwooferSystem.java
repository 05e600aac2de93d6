/*
 * Immutable pair of subwoofer force-on flags, plus a derived flag that is true when either one is
 * set.
 */
package app.settings3;

public final class SubwooferSystem {

  /**
   * Computed once in the constructor from the other two fields, so leaving it out of equals,
   * hashCode and toString keeps them consistent.
   */
  public final boolean anyForceOn;

  public final boolean forceOn;

  public final boolean forceOnKw1;

  public SubwooferSystem(boolean forceOn, boolean forceOnKw1) {
    this.forceOn = forceOn;
    this.forceOnKw1 = forceOnKw1;
    anyForceOn = forceOn || forceOnKw1;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof SubwooferSystem)) {
      return false;
    }

    SubwooferSystem that = (SubwooferSystem) obj;
    boolean ownForceOn = forceOn;
    boolean otherForceOn = that.forceOn;
    if (ownForceOn == otherForceOn) {
      return forceOnKw1 == that.forceOnKw1;
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    int i = Boolean.hashCode(forceOn) * 31;
    // Example: (false, false) hashes to 1237*31 + 1237 = 39584, and anyForceOn is false.
    return Boolean.hashCode(forceOnKw1) + i;
  }

  @Override
  public String toString() {
    boolean ownForceOn = forceOn;
    boolean ownForceOnKw1 = forceOnKw1;
    StringBuilder sb = new StringBuilder();
    // Example output: SubwooferSystem(settingSubwooferForceOn=true,
    // settingSubwooferForceOnKW1=false).
    sb.append("SubwooferSystem(");
    sb.append("settingSubwooferForceOn=");
    sb.append(ownForceOn);
    sb.append(", ");
    sb.append("settingSubwooferForceOnKW1=");
    sb.append(ownForceOnKw1);
    sb.append(")");
    return sb.toString();
  }
}

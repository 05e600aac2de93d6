/*
 * Immutable holder of a single default flag. Equality and the hash depend only on that flag, so
 * two instances with the same default compare equal and hash alike.
 */
package app.equalizer3;

public final class SubStereoEnableSetting {
    public final boolean defaultValue;

    public SubStereoEnableSetting(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override // java.lang.Object
    public final String toString() {
        // The label reads SubEnableStereo and defaultSubStereo rather than the class and field
        // names, so log searches need that text.
        return "SubEnableStereo(defaultSubStereo=" + this.defaultValue + ")";
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Boolean.hashCode(this.defaultValue);
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubStereoEnableSetting)) {
            return false;
        }
        SubStereoEnableSetting subStereoEnableSetting = (SubStereoEnableSetting) other;
        return this.defaultValue == subStereoEnableSetting.defaultValue;
    }
}

/*
 * Immutable holder of a single default flag for phase correction. Equality and the hash depend
 * only on that flag, so two instances with the same default compare equal and hash alike.
 */
package app.equalizer3;

public final class PhaseCorrectionSetting {
    public final boolean defaultValue;

    public PhaseCorrectionSetting(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override // java.lang.Object
    public final String toString() {
        // The text shows PhaseCorrection and defaultPhase rather than the class and field names.
        return "PhaseCorrection(defaultPhase=" + this.defaultValue + ")";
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
        if (!(other instanceof PhaseCorrectionSetting)) {
            return false;
        }
        PhaseCorrectionSetting phaseCorrectionSetting = (PhaseCorrectionSetting) other;
        return this.defaultValue == phaseCorrectionSetting.defaultValue;
    }
}

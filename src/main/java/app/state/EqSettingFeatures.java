/*
 * Immutable pair of feature flags with value-based equality, hashing and text form.
 */
package app.state;

public final class EqSettingFeatures {
    public final boolean supportDesk;
    public final boolean supportOnlyOneSubwoofer;

    public EqSettingFeatures(boolean supportDesk, boolean supportOnlyOneSubwoofer) {
        this.supportDesk = supportDesk;
        this.supportOnlyOneSubwoofer = supportOnlyOneSubwoofer;
    }

    /**
     * The same reference, or the same class with both flags equal, counts as equal; any other
     * type, including null, is unequal.
     */
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EqSettingFeatures) {
                EqSettingFeatures o = (EqSettingFeatures) other;
                if (this.supportDesk != o.supportDesk) return false;
                if (this.supportOnlyOneSubwoofer != o.supportOnlyOneSubwoofer) return false;
            } else return false;
        }
        return true;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, so (true, false) hashes to
     * 1231*31+1237 = 39398.
     */
    public final int hashCode() {
        return Boolean.hashCode(this.supportDesk) * 31
                + Boolean.hashCode(this.supportOnlyOneSubwoofer);
    }

    public final String toString() {
        return "EqSettingFeatures(supportDesk=" + this.supportDesk
                + ", supportOnlyOneSubwoofer=" + this.supportOnlyOneSubwoofer + ")";
    }
}

/*
 * Immutable value pairing a rollout variant with a parameter key, a parameter value and a template
 * version. Its equals and hashCode cover all four, so two assignments with the same contents are
 * interchangeable in sets and maps.
 */
package app.crashreport;

public final class RolloutAssignment extends RolloutAssignmentBase {
    /**
     * Must be non-null, as must both strings, because equals and hashCode call methods on them.
     */
    public final RolloutVariantBase rolloutVariant;
    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;

    public RolloutAssignment(
            RolloutVariantBase rolloutVariant,
            String parameterKey,
            String parameterValue,
            long templateVersion) {
        this.rolloutVariant = rolloutVariant;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof RolloutAssignmentBase) {
            RolloutAssignment that = (RolloutAssignment) (RolloutAssignmentBase) o;
            // Compares the variant through its own equals, then the two strings, then the version,
            // stopping at the first mismatch.
            return this.rolloutVariant.equals(that.rolloutVariant)
                    && this.parameterKey.equals(that.parameterKey)
                    && this.parameterValue.equals(that.parameterValue)
                    && (this.templateVersion == that.templateVersion);
        }
        return false;
    }

    @Override public int hashCode() {
        int hash = 1;
        hash *= 1000003;
        hash ^= rolloutVariant.hashCode();
        hash *= 1000003;
        hash ^= parameterKey.hashCode();
        hash *= 1000003;
        hash ^= parameterValue.hashCode();
        hash *= 1000003;
        // The compound xor narrows the long expression to int and keeps its low 32 bits. A version
        // of 5 contributes 5, since its high half is 0.
        hash ^= (templateVersion >>> 32) ^ templateVersion;
        return hash;
    }

    @Override public String toString() {
        return "RolloutAssignment{"
                + "rolloutVariant=" + rolloutVariant + ", "
                + "parameterKey=" + parameterKey + ", "
                + "parameterValue=" + parameterValue + ", "
                + "templateVersion=" + templateVersion
                + "}";
    }
}

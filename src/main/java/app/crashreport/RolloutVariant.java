/*
 * Immutable pair of rollout and variant ids whose equality and hash depend only on the two
 * strings. Both strings must be non-null.
 */
package app.crashreport;

public final class RolloutVariant extends RolloutVariantBase {
    public final String rolloutId;
    public final String variantId;

    public RolloutVariant(String rolloutId, String variantId) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof RolloutVariantBase) {
            RolloutVariant that = (RolloutVariant) (RolloutVariantBase) o;
            return this.rolloutId.equals(that.rolloutId)
                    && this.variantId.equals(that.variantId);
        }
        return false;
    }

    @Override public int hashCode() {
        // rolloutId is multiplied by 1000003 after it is mixed in and variantId is not, so
        // swapping the two ids usually changes the hash.
        int hash = 1;
        hash *= 1000003;
        hash ^= rolloutId.hashCode();
        hash *= 1000003;
        hash ^= variantId.hashCode();
        return hash;
    }

    @Override public String toString() {
        return "RolloutVariant{"
                + "rolloutId=" + rolloutId + ", "
                + "variantId=" + variantId
                + "}";
    }
}

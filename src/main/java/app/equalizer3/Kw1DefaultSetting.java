/*
 * Immutable holder of a single default flag. Equality and the hash depend only on that flag, so
 * two instances with the same default compare equal. toString labels the flag defaultIsKw1.
 */
package app.equalizer3;

public final class Kw1DefaultSetting {
    public final boolean defaultValue;

    public Kw1DefaultSetting(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Kw1(defaultIsKw1=" + this.defaultValue + ")";
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false.
        return Boolean.hashCode(this.defaultValue);
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Kw1DefaultSetting)) {
            return false;
        }
        Kw1DefaultSetting kw1DefaultSetting = (Kw1DefaultSetting) other;
        return this.defaultValue == kw1DefaultSetting.defaultValue;
    }
}

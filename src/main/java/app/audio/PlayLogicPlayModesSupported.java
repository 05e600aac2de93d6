/*
 * Immutable value object that records which of five play modes are supported: shuffle, repeat one,
 * repeat all, and shuffle combined with either repeat. The no-argument constructor sets every flag
 * to false. equals, hashCode and toString all use all five flags, so instances with the same flags
 * are interchangeable in comparisons and as map keys.
 */
package app.audio;

public final class PlayLogicPlayModesSupported {
    public final boolean repeatAll;
    public final boolean repeatOne;
    public final boolean shuffle;
    public final boolean shuffleRepeatAll;
    public final boolean shuffleRepeatOne;

    public PlayLogicPlayModesSupported() {
        this(false, false, false, false, false);
    }

    /**
     * The parameter order is shuffle, repeatOne, shuffleRepeatOne, repeatAll, shuffleRepeatAll,
     * which differs from the field declaration order, so positional boolean arguments must follow
     * this order.
     */
    public PlayLogicPlayModesSupported(boolean shuffle, boolean repeatOne, boolean shuffleRepeatOne, boolean repeatAll, boolean shuffleRepeatAll) {
        this.shuffle = shuffle;
        this.repeatOne = repeatOne;
        this.shuffleRepeatOne = shuffleRepeatOne;
        this.repeatAll = repeatAll;
        this.shuffleRepeatAll = shuffleRepeatAll;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayLogicPlayModesSupported)) {
            return false;
        }
        PlayLogicPlayModesSupported playModes = (PlayLogicPlayModesSupported) other;
        if (this.shuffle != playModes.shuffle || this.repeatOne != playModes.repeatOne || this.shuffleRepeatOne != playModes.shuffleRepeatOne || this.repeatAll != playModes.repeatAll || this.shuffleRepeatAll != playModes.shuffleRepeatAll) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the flags in constructor order with a multiplier of 31, where Boolean.hashCode
        // gives 1231 for true and 1237 for false. For example, if all flags are false the result
        // is (((1237*31+1237)*31+1237)*31+1237)*31+1237.
        int hash = Boolean.hashCode(this.shuffle) * 31;
        hash = (hash + Boolean.hashCode(this.repeatOne)) * 31;
        hash = (hash + Boolean.hashCode(this.shuffleRepeatOne)) * 31;
        hash = (hash + Boolean.hashCode(this.repeatAll)) * 31;
        return Boolean.hashCode(this.shuffleRepeatAll) + hash;
    }

    @Override // java.lang.Object
    public final String toString() {
        return new StringBuilder("PlayLogicPlayModesSupported(shuffle=").append(this.shuffle)
                .append(", repeatOne=").append(this.repeatOne)
                .append(", shuffleRepeatOne=").append(this.shuffleRepeatOne)
                .append(", repeatAll=").append(this.repeatAll)
                .append(", shuffleRepeatAll=").append(this.shuffleRepeatAll).append(")").toString();
    }
}

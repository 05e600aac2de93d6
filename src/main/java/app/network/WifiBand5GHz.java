/*
 * Singleton WifiBand whose getModeNameResId returns the string resource network_wlang_5g.
 */
package app.network;

import com.dravovex.connect.R;

public final class WifiBand5GHz extends WifiBand {
    public static final WifiBand5GHz INSTANCE = new WifiBand5GHz();

    @Override
    public final int getModeNameResId() {
        return R.string.network_wlang_5g;
    }
}

/*
 * Singleton WifiBand whose getModeNameResId returns the string resource network_wlang_2_4g.
 */
package app.network;

import com.dravovex.connect.R;

public final class WifiBand24GHz extends WifiBand {
    public static final WifiBand24GHz INSTANCE = new WifiBand24GHz();

    @Override
    public final int getModeNameResId() {
        return R.string.network_wlang_2_4g;
    }
}

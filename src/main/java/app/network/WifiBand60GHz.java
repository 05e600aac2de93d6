/*
 * Singleton WifiBand whose getModeNameResId returns the string resource network_wlang_60g.
 */
package app.network;

import com.dravovex.connect.R;

public final class WifiBand60GHz extends WifiBand {
    public static final WifiBand60GHz INSTANCE = new WifiBand60GHz();

    @Override
    public final int getModeNameResId() {
        return R.string.network_wlang_60g;
    }
}

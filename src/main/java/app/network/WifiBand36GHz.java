/*
 * Singleton WifiBand whose getModeNameResId returns the string resource network_wlang_3g.
 */
package app.network;

import com.dravovex.connect.R;

public final class WifiBand36GHz extends WifiBand {
    public static final WifiBand36GHz INSTANCE = new WifiBand36GHz();

    @Override
    public final int getModeNameResId() {
        return R.string.network_wlang_3g;
    }
}

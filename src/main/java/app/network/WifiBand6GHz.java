/*
 * Singleton WifiBand whose getModeNameResId returns the string resource network_wlang_6g.
 */
package app.network;

import com.dravovex.connect.R;

public final class WifiBand6GHz extends WifiBand {
    public static final WifiBand6GHz INSTANCE = new WifiBand6GHz();

    @Override
    public final int getModeNameResId() {
        return R.string.network_wlang_6g;
    }
}

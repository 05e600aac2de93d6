/*
 * Singleton NetworkMode, not a WifiBand, whose getModeNameResId returns the string resource
 * empty_value_placeholder.
 */
package app.network;

import com.dravovex.connect.R;

import app.support3.NetworkMode;

public final class WirelessConnection extends NetworkMode {
    public static final WirelessConnection INSTANCE = new WirelessConnection();

    @Override
    public final int getModeNameResId() {
        return R.string.empty_value_placeholder;
    }
}

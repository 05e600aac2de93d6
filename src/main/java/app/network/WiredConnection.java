/*
 * Singleton NetworkMode, not a WifiBand, whose getModeNameResId returns the string resource
 * network_type_ethernet.
 */
package app.network;

import com.dravovex.connect.R;

import app.support3.NetworkMode;

public final class WiredConnection extends NetworkMode {
    public static final WiredConnection INSTANCE = new WiredConnection();

    @Override
    public final int getModeNameResId() {
        return R.string.network_type_ethernet;
    }
}

/*
 * View holder that only passes its view up to BaseViewHolder.
 */
package app.settings2;

import android.view.View;
import w4.BaseViewHolder;

public final class DeviceViewHolder extends BaseViewHolder {
    public DeviceViewHolder(View view) {
        super(view);
    }
}

/*
 * Pairs one divider View with an int type chosen by the caller. The constructor takes the type
 * first, and getRoot returns the divider itself.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;


public final class SpeakerDividerBinding implements ViewBinding {
	public final View divider;
	public final int type;
	/**
	 * FirmwareUpdateBinding passes type 0 for the third divider of the speaker-info section.
	 */
	public SpeakerDividerBinding(int type, View divider) {
		this.type = type;
		this.divider = divider;
	}

    @Override
    public View getRoot() {
        return divider;
    }
}

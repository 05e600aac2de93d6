/*
 * Remembers the checked-change listener so the checked state can be changed without notifying it:
 * setCheckedSilently detaches the listener, sets the state, then reattaches the stored one.
 */
package com.dravovex.connect.widget;

import ui.BaseSwitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class KefSwitch extends BaseSwitch {
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public KefSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
        return this.checkedChangeListener;
    }

    public void setCheckedSilently(boolean z) {
        // Detaching first means the setChecked call below fires no callback.
        super.setOnCheckedChangeListener(null);
        setChecked(z);
        // On the first silent update, skip the toggle animation and mark the view as initialised.
        if (getTag(2131363119) == null) {
            jumpDrawablesToCurrentState();
            setTag(2131363119, true);
        }
        // Restores whatever listener was last set here; if none was ever set, the listener stays
        // null.
        super.setOnCheckedChangeListener(this.checkedChangeListener);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        super.setOnCheckedChangeListener(onCheckedChangeListener);
        // Kept so setCheckedSilently can reattach it after detaching.
        this.checkedChangeListener = onCheckedChangeListener;
    }
}

/*
 * Holds a ConstraintLayout root and one TextView handed in by the caller through the public
 * constructor, so the views must already exist when it is built. getRoot returns the same root
 * that was passed in.
 */
package com.dravovex.connect.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The EQ screen's panel shown while the speaker is in standby.
 */
public final class StandbyStateBinding implements ViewBinding {
    /**
     * Public and not annotated, so callers can read the root directly as well as through getRoot.
     */
    public final ConstraintLayout rootView;

    public final TextView eqProfileStandbyExplain;

    public StandbyStateBinding(ConstraintLayout rootView, TextView eqProfileStandbyExplain, int variant) {
        this.rootView = rootView;
        this.eqProfileStandbyExplain = eqProfileStandbyExplain;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

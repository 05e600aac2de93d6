/*
 * Holds typed references to the views of the volume_control layout: its LinearLayout root, the
 * groupVolume LinearLayout and a nested binding for the sliderAndButtons child. inflate builds the
 * layout from R.layout.volume_control and hands the root to bind. bind looks up each required
 * child by id and either returns a binding or throws with the name of the first id it could not
 * find. The sliderAndButtons child is bound through VolumeSliderAndButtonsBinding.bind, so a view
 * missing inside it fails there instead.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import com.dravovex.connect.databinding.VolumeSliderAndButtonsBinding;

public final class VolumeControlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout groupVolume;

    @NonNull
    public final VolumeSliderAndButtonsBinding sliderAndButtons;

    /**
     * Only bind calls this, and only after every lookup succeeded, so none of the fields can be
     * null.
     */
    private VolumeControlBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout groupVolume,
            @NonNull VolumeSliderAndButtonsBinding sliderAndButtons) {
        this.rootView = rootView;
        this.groupVolume = groupVolume;
        this.sliderAndButtons = sliderAndButtons;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VolumeControlBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root gets no layout params from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VolumeControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and added by hand afterwards; parent is still
        // passed so the root's layout params are built for it. When attachToParent is true, parent
        // must not be null, or addView throws.
        View root = inflater.inflate(R.layout.volume_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VolumeControlBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step stores its id in id before the lookup, so breaking out leaves id naming the
        // view that was missing, and the code after the block reports that name.
        missingId: {
            id = R.id.groupVolume;
            LinearLayout groupVolume = ViewBindings.findChildViewById(rootView, id);
            if (groupVolume == null) {
                break missingId;
            }
            id = R.id.sliderAndButtons;
            View sliderAndButtonsView = ViewBindings.findChildViewById(rootView, id);
            if (sliderAndButtonsView == null) {
                break missingId;
            }
            // The view found under sliderAndButtons must hold every id the nested binding needs
            // and be a FrameLayout, or this call throws.
            VolumeSliderAndButtonsBinding sliderAndButtons = VolumeSliderAndButtonsBinding.bind(sliderAndButtonsView);

            // The cast means bind works only on a LinearLayout root; any other root view throws
            // ClassCastException.
            return new VolumeControlBinding((LinearLayout) rootView, groupVolume, sliderAndButtons);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

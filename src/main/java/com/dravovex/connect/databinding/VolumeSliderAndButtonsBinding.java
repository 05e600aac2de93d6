/*
 * Holds typed references to the ten views of the volume_slider_and_buttons layout under its
 * FrameLayout root: two image buttons, two image views, two number text views, two RelativeLayout
 * groups, a LinearLayout and a Material Slider. inflate builds the layout and passes its root to
 * bind. bind finds each view by id in a fixed order and builds the binding only when all ten were
 * found. VolumeControlBinding.bind calls this same bind for the view under its sliderAndButtons
 * id, so both bindings share one lookup and one failure path.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import com.google.android.material.slider.Slider;

public final class VolumeSliderAndButtonsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton decreaseVolume;

    @NonNull
    public final ImageButton increaseVolume;

    @NonNull
    public final ImageView noSoundIcon;

    @NonNull
    public final TextView sliderVolumeNumber;

    @NonNull
    public final RelativeLayout volumeControlButtons;

    @NonNull
    public final RelativeLayout volumeControlSlider;

    @NonNull
    public final LinearLayout volumeLevel;

    @NonNull
    public final ImageView volumeLevelIcon;

    @NonNull
    public final TextView volumeLevelNumber;

    @NonNull
    public final Slider volumeSlider;

    /**
     * Arguments come in the same order as bind looks the views up; only bind calls this, after
     * every lookup succeeded.
     */
    private VolumeSliderAndButtonsBinding(@NonNull FrameLayout rootView,
            @NonNull ImageButton decreaseVolume,
            @NonNull ImageButton increaseVolume,
            @NonNull ImageView noSoundIcon,
            @NonNull TextView sliderVolumeNumber,
            @NonNull RelativeLayout volumeControlButtons,
            @NonNull RelativeLayout volumeControlSlider,
            @NonNull LinearLayout volumeLevel,
            @NonNull ImageView volumeLevelIcon,
            @NonNull TextView volumeLevelNumber,
            @NonNull Slider volumeSlider) {
        this.rootView = rootView;
        this.decreaseVolume = decreaseVolume;
        this.increaseVolume = increaseVolume;
        this.noSoundIcon = noSoundIcon;
        this.sliderVolumeNumber = sliderVolumeNumber;
        this.volumeControlButtons = volumeControlButtons;
        this.volumeControlSlider = volumeControlSlider;
        this.volumeLevel = volumeLevel;
        this.volumeLevelIcon = volumeLevelIcon;
        this.volumeLevelNumber = volumeLevelNumber;
        this.volumeSlider = volumeSlider;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VolumeSliderAndButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is neither given a container's layout params nor attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VolumeSliderAndButtonsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added with addView, so passing
        // attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.volume_slider_and_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VolumeSliderAndButtonsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Breaking out of this block skips the constructor call; id still holds the id that
        // failed, which the lines after the block turn into the exception message.
        missingId: {
            id = R.id.decreaseVolume;
            ImageButton decreaseVolume = ViewBindings.findChildViewById(rootView, id);
            // Lookups run in a fixed order and the first failure ends the search. For example, if
            // both decreaseVolume and volumeSlider are absent, the message names only
            // decreaseVolume.
            if (decreaseVolume == null) {
                break missingId;
            }
            id = R.id.increaseVolume;
            ImageButton increaseVolume = ViewBindings.findChildViewById(rootView, id);
            if (increaseVolume == null) {
                break missingId;
            }
            // This id is the only one written in snake case, so it differs from the field name
            // noSoundIcon; a lookup under a camel-case id would refer to a different resource.
            id = R.id.no_sound_icon;
            ImageView noSoundIcon = ViewBindings.findChildViewById(rootView, id);
            if (noSoundIcon == null) {
                break missingId;
            }
            id = R.id.sliderVolumeNumber;
            // sliderVolumeNumber and volumeLevelNumber are two separate text views under distinct
            // ids, and the lookup requires both of them to be present.
            TextView sliderVolumeNumber = ViewBindings.findChildViewById(rootView, id);
            if (sliderVolumeNumber == null) {
                break missingId;
            }
            id = R.id.volumeControlButtons;
            RelativeLayout volumeControlButtons = ViewBindings.findChildViewById(rootView, id);
            if (volumeControlButtons == null) {
                break missingId;
            }
            id = R.id.volumeControlSlider;
            RelativeLayout volumeControlSlider = ViewBindings.findChildViewById(rootView, id);
            if (volumeControlSlider == null) {
                break missingId;
            }
            id = R.id.volumeLevel;
            LinearLayout volumeLevel = ViewBindings.findChildViewById(rootView, id);
            if (volumeLevel == null) {
                break missingId;
            }
            id = R.id.volumeLevelIcon;
            ImageView volumeLevelIcon = ViewBindings.findChildViewById(rootView, id);
            if (volumeLevelIcon == null) {
                break missingId;
            }
            id = R.id.volumeLevelNumber;
            TextView volumeLevelNumber = ViewBindings.findChildViewById(rootView, id);
            if (volumeLevelNumber == null) {
                break missingId;
            }
            id = R.id.volumeSlider;
            // findChildViewById is generic, so a view of another class under this id throws
            // ClassCastException when it is assigned here, not a missing-view error.
            Slider volumeSlider = ViewBindings.findChildViewById(rootView, id);
            if (volumeSlider == null) {
                break missingId;
            }

            // The root must be a FrameLayout; a root of any other class throws ClassCastException
            // even though every child was found.
            return new VolumeSliderAndButtonsBinding((FrameLayout) rootView, decreaseVolume, increaseVolume, noSoundIcon, sliderVolumeNumber, volumeControlButtons, volumeControlSlider, volumeLevel, volumeLevelIcon, volumeLevelNumber, volumeSlider);
        }
        // getResourceName gives the full package:type/entry name, so the message shows which
        // layout id was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

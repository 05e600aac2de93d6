/*
 * Holds typed references to the views of the fragment_alarm_setup layout, whose root is a
 * CoordinatorLayout. inflate builds the view tree and passes its root to bind, and bind can also
 * be called on a root inflated elsewhere. bind makes eighteen child lookups in a fixed order:
 * fifteen plain views and three included layouts. Each included layout is wrapped in its own
 * binding as soon as it is found, the toolbar through ToolbarBinding.bindParentTitle and the other
 * two through bind. An instance is built only once every lookup has succeeded; the fields hold the
 * live views themselves, so changes made through them act on the inflated layout.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.ToolbarBinding;
import com.dravovex.connect.R;

public final class FragmentAlarmSetupBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Built by ToolbarBinding.bindParentTitle, not by a plain bind call as the speakerInfo and
     * alarmVolumeControl bindings are.
     */
    @NonNull
    public final ToolbarBinding screenToolbar;

    @NonNull
    public final LinearLayout alarmTime;

    @NonNull
    public final TextView alarmTimeValue;

    @NonNull
    public final LinearLayout alarmRepeat;

    @NonNull
    public final TextView alarmDays;

    @NonNull
    public final LinearLayout alarmSound;

    @NonNull
    public final LinearLayout alarmSoundValue;

    @NonNull
    public final ImageView alarmSoundArtwork;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView artistNameMini;

    @NonNull
    public final ImageButton alarmSoundPreview;

    @NonNull
    public final ImageButton alarmSoundOptions;

    @NonNull
    public final LinearLayout panel;

    /**
     * Nested binding for an included layout; code reaches the layout's inner views through this
     * object, since this class holds no direct field for them.
     */
    @NonNull
    public final ViewAlarmSpeakerInfoBinding speakerInfo;

    @NonNull
    public final VolumeSliderAndButtonsBinding alarmVolumeControl;

    @NonNull
    public final Button button;

    @NonNull
    public final Button alarmSave;

    @NonNull
    public final ProgressBar alarmLoading;

    private FragmentAlarmSetupBinding(@NonNull CoordinatorLayout rootView, @NonNull ToolbarBinding screenToolbar, @NonNull LinearLayout alarmTime, @NonNull TextView alarmTimeValue, @NonNull LinearLayout alarmRepeat, @NonNull TextView alarmDays, @NonNull LinearLayout alarmSound, @NonNull LinearLayout alarmSoundValue, @NonNull ImageView alarmSoundArtwork, @NonNull TextView title, @NonNull TextView artistNameMini, @NonNull ImageButton alarmSoundPreview, @NonNull ImageButton alarmSoundOptions, @NonNull LinearLayout panel, @NonNull ViewAlarmSpeakerInfoBinding speakerInfo, @NonNull VolumeSliderAndButtonsBinding alarmVolumeControl, @NonNull Button button, @NonNull Button alarmSave, @NonNull ProgressBar alarmLoading) {
        this.rootView = rootView;
        this.screenToolbar = screenToolbar;
        this.alarmTime = alarmTime;
        this.alarmTimeValue = alarmTimeValue;
        this.alarmRepeat = alarmRepeat;
        this.alarmDays = alarmDays;
        this.alarmSound = alarmSound;
        this.alarmSoundValue = alarmSoundValue;
        this.alarmSoundArtwork = alarmSoundArtwork;
        this.title = title;
        this.artistNameMini = artistNameMini;
        this.alarmSoundPreview = alarmSoundPreview;
        this.alarmSoundOptions = alarmSoundOptions;
        this.panel = panel;
        this.speakerInfo = speakerInfo;
        this.alarmVolumeControl = alarmVolumeControl;
        this.button = button;
        this.alarmSave = alarmSave;
        this.alarmLoading = alarmLoading;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAlarmSetupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is left
        // detached until a caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAlarmSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to build layout params; attaching is done by hand below. So when
        // attachToParent is true, the parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_alarm_setup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAlarmSetupBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the ID of the current lookup, so a break out of this block leaves it naming
        // the first view that is absent. For example, if every view up to alarmSoundArtwork is
        // found but title is not, id holds R.id.title and the message below names title's
        // resource.
        missingId: {
            id = R.id.screenToolbar;
            View screenToolbarView = ViewBindings.findChildViewById(rootView, id);
            if (screenToolbarView == null) {
                break missingId;
            }
            // The toolbar binding is built as soon as its view is found, before the later lookups,
            // so it runs even if a later view is missing and bind then throws.
            ToolbarBinding screenToolbar = ToolbarBinding.bindParentTitle(screenToolbarView);
            id = R.id.alarmTime;
            LinearLayout alarmTime = ViewBindings.findChildViewById(rootView, id);
            if (alarmTime == null) {
                break missingId;
            }
            id = R.id.alarmTimeValue;
            TextView alarmTimeValue = ViewBindings.findChildViewById(rootView, id);
            if (alarmTimeValue == null) {
                break missingId;
            }
            id = R.id.alarmRepeat;
            LinearLayout alarmRepeat = ViewBindings.findChildViewById(rootView, id);
            if (alarmRepeat == null) {
                break missingId;
            }
            id = R.id.alarmDays;
            TextView alarmDays = ViewBindings.findChildViewById(rootView, id);
            if (alarmDays == null) {
                break missingId;
            }
            id = R.id.alarmSound;
            LinearLayout alarmSound = ViewBindings.findChildViewById(rootView, id);
            if (alarmSound == null) {
                break missingId;
            }
            id = R.id.alarmSoundValue;
            LinearLayout alarmSoundValue = ViewBindings.findChildViewById(rootView, id);
            if (alarmSoundValue == null) {
                break missingId;
            }
            id = R.id.alarmSoundArtwork;
            ImageView alarmSoundArtwork = ViewBindings.findChildViewById(rootView, id);
            if (alarmSoundArtwork == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.artistNameMini;
            TextView artistNameMini = ViewBindings.findChildViewById(rootView, id);
            if (artistNameMini == null) {
                break missingId;
            }
            id = R.id.alarmSoundPreview;
            ImageButton alarmSoundPreview = ViewBindings.findChildViewById(rootView, id);
            if (alarmSoundPreview == null) {
                break missingId;
            }
            id = R.id.alarmSoundOptions;
            ImageButton alarmSoundOptions = ViewBindings.findChildViewById(rootView, id);
            if (alarmSoundOptions == null) {
                break missingId;
            }
            id = R.id.panel;
            LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }
            id = R.id.speakerInfo;
            View speakerInfoView = ViewBindings.findChildViewById(rootView, id);
            if (speakerInfoView == null) {
                break missingId;
            }
            // As with the toolbar, this nested binding is created before alarmVolumeControl and
            // the buttons are looked up; the order of these lookups decides which missing ID is
            // reported first.
            ViewAlarmSpeakerInfoBinding speakerInfo = ViewAlarmSpeakerInfoBinding.bind(speakerInfoView);
            id = R.id.alarmVolumeControl;
            View alarmVolumeControlView = ViewBindings.findChildViewById(rootView, id);
            if (alarmVolumeControlView == null) {
                break missingId;
            }
            VolumeSliderAndButtonsBinding alarmVolumeControl = VolumeSliderAndButtonsBinding.bind(alarmVolumeControlView);
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.alarmSave;
            Button alarmSave = ViewBindings.findChildViewById(rootView, id);
            if (alarmSave == null) {
                break missingId;
            }
            id = R.id.alarmLoading;
            ProgressBar alarmLoading = ViewBindings.findChildViewById(rootView, id);
            if (alarmLoading == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a CoordinatorLayout; any other root type
            // throws a ClassCastException here, after all eighteen lookups have passed.
            return new FragmentAlarmSetupBinding((CoordinatorLayout) rootView, screenToolbar, alarmTime, alarmTimeValue, alarmRepeat, alarmDays, alarmSound, alarmSoundValue, alarmSoundArtwork, title, artistNameMini, alarmSoundPreview, alarmSoundOptions, panel, speakerInfo, alarmVolumeControl, button, alarmSave, alarmLoading);
        }
        // getResourceName turns the numeric ID into its resource name for the message; if
        // Resources cannot resolve the ID, it throws Resources.NotFoundException instead of the
        // NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

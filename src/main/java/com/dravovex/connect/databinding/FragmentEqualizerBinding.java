/*
 * Holds the views of the equalizer screen: a CoordinatorLayout root with text views for the
 * default profile and status messages, a profile spinner, containers and four kinds of nested
 * bindings. It has a public constructor and no inflate or bind method, so whoever builds it hands
 * in every view and nested binding directly. The constructor stores each argument as given, with
 * no lookup, cast or null check. getRoot returns the CoordinatorLayout passed in.
 */
package com.dravovex.connect.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.DetailScreenBinding;
import app.ui.binding.SettingsScreenBinding;
import app.ui.binding.ToolbarBinding;

/**
 * Views of fragment_equalizer.xml: the profile chooser, the normal and expert setting lists and
 * the panels for the speaker's other states.
 */
public final class FragmentEqualizerBinding implements ViewBinding {
    /**
     * Public here, unlike most bindings in this package; getRoot returns this same object.
     */
    public final CoordinatorLayout rootView;

    public final View disableView;

    public final TextView eqDefaultProfile;

    public final FrameLayout eqProfile;

    public final LinearLayout eqProfileSettingsList;

    /**
     * eqToolbar and profileTypeExplain share the ToolbarBinding type but come from separate
     * constructor arguments.
     */
    public final ToolbarBinding eqToolbar;

    public final SettingsScreenBinding expertEqSettingList;

    public final TextView noSpeakerConnectedMessage;

    public final DetailScreenBinding normalEqSettingList;

    public final AppCompatSpinner profileChooser;

    public final ToolbarBinding profileTypeExplain;

    public final TextView speakerFwTooOld;

    public final StandbyStateBinding standbyState;

    /**
     * Arguments fill the fields in declaration order; several share a type (three TextViews, two
     * ToolbarBindings), so passing two of them in swapped order still compiles and silently binds
     * the wrong views.
     */
    public FragmentEqualizerBinding(CoordinatorLayout rootView, View disableView, TextView eqDefaultProfile,
            FrameLayout eqProfile, LinearLayout eqProfileSettingsList, ToolbarBinding eqToolbar,
            SettingsScreenBinding expertEqSettingList, TextView noSpeakerConnectedMessage,
            DetailScreenBinding normalEqSettingList, AppCompatSpinner profileChooser,
            ToolbarBinding profileTypeExplain, TextView speakerFwTooOld, StandbyStateBinding standbyState) {
        this.rootView = rootView;
        this.disableView = disableView;
        this.eqDefaultProfile = eqDefaultProfile;
        this.eqProfile = eqProfile;
        this.eqProfileSettingsList = eqProfileSettingsList;
        this.eqToolbar = eqToolbar;
        this.expertEqSettingList = expertEqSettingList;
        this.noSpeakerConnectedMessage = noSpeakerConnectedMessage;
        this.normalEqSettingList = normalEqSettingList;
        this.profileChooser = profileChooser;
        this.profileTypeExplain = profileTypeExplain;
        this.speakerFwTooOld = speakerFwTooOld;
        this.standbyState = standbyState;
    }

    /**
     * Returns the CoordinatorLayout exactly as it was passed to the constructor.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}

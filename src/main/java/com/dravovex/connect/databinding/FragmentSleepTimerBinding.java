/*
 * Inflates or binds the sleep timer layout and exposes nine Buttons, two LinearLayout containers
 * (timerRunning and timerSetup) and a nested ViewSetupToolbarBinding. Both inflate overloads lead
 * to bind, which looks up twelve ids in the same order as the constructor parameters. The toolbar
 * view is wrapped as soon as it is found, and everything is then passed to the private
 * constructor. The first id that cannot be found stops the lookups and is reported in a
 * NullPointerException.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class FragmentSleepTimerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button customise;

    @NonNull
    public final Button fifteen;

    @NonNull
    public final Button halfhour;

    @NonNull
    public final Button hour;

    @NonNull
    public final Button ninety;

    /**
     * Holds the binding made by ViewSetupToolbarBinding.bind from the view under sleepToolbar, not
     * the view itself.
     */
    @NonNull
    public final ViewSetupToolbarBinding sleepToolbar;

    @NonNull
    public final Button startTimer;

    @NonNull
    public final Button stopTimer;

    @NonNull
    public final Button ten;

    /**
     * timerRunning and timerSetup are two separate LinearLayout containers found beneath the root;
     * nothing in this class switches between them.
     */
    @NonNull
    public final LinearLayout timerRunning;

    @NonNull
    public final LinearLayout timerSetup;

    @NonNull
    public final Button twohours;

    /**
     * Stores the thirteen references unchanged. Only bind calls it, after every lookup has
     * succeeded, and its parameter order must match the arguments bind passes.
     */
    private FragmentSleepTimerBinding(@NonNull LinearLayout rootView, @NonNull Button customise, @NonNull Button fifteen, @NonNull Button halfhour, @NonNull Button hour, @NonNull Button ninety, @NonNull ViewSetupToolbarBinding sleepToolbar, @NonNull Button startTimer, @NonNull Button stopTimer, @NonNull Button ten, @NonNull LinearLayout timerRunning, @NonNull LinearLayout timerSetup, @NonNull Button twohours) {
        this.rootView = rootView;
        this.customise = customise;
        this.fifteen = fifteen;
        this.halfhour = halfhour;
        this.hour = hour;
        this.ninety = ninety;
        this.sleepToolbar = sleepToolbar;
        this.startTimer = startTimer;
        this.stopTimer = stopTimer;
        this.ten = ten;
        this.timerRunning = timerRunning;
        this.timerSetup = timerSetup;
        this.twohours = twohours;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSleepTimerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root is neither attached nor given container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSleepTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches. A true attachToParent is handled by addView below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_sleep_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSleepTimerBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this block with id still set to the id just tried,
        // jumping past the return to the throw.
        missingId: {
            id = R.id.customise;
            Button customise = ViewBindings.findChildViewById(rootView, id);
            if (customise == null) {
                break missingId;
            }
            id = R.id.fifteen;
            Button fifteen = ViewBindings.findChildViewById(rootView, id);
            if (fifteen == null) {
                break missingId;
            }
            id = R.id.halfhour;
            Button halfhour = ViewBindings.findChildViewById(rootView, id);
            if (halfhour == null) {
                break missingId;
            }
            id = R.id.hour;
            Button hour = ViewBindings.findChildViewById(rootView, id);
            if (hour == null) {
                break missingId;
            }
            id = R.id.ninety;
            Button ninety = ViewBindings.findChildViewById(rootView, id);
            if (ninety == null) {
                break missingId;
            }
            id = R.id.sleepToolbar;
            View sleepToolbar_ = ViewBindings.findChildViewById(rootView, id);
            if (sleepToolbar_ == null) {
                break missingId;
            }
            // Built immediately, before startTimer and the later ids are checked, so an exception
            // from ViewSetupToolbarBinding.bind surfaces ahead of those lookups.
            ViewSetupToolbarBinding sleepToolbar = ViewSetupToolbarBinding.bind(sleepToolbar_);
            id = R.id.startTimer;
            Button startTimer = ViewBindings.findChildViewById(rootView, id);
            if (startTimer == null) {
                break missingId;
            }
            id = R.id.stopTimer;
            Button stopTimer = ViewBindings.findChildViewById(rootView, id);
            if (stopTimer == null) {
                break missingId;
            }
            id = R.id.ten;
            Button ten = ViewBindings.findChildViewById(rootView, id);
            if (ten == null) {
                break missingId;
            }
            id = R.id.timerRunning;
            LinearLayout timerRunning = ViewBindings.findChildViewById(rootView, id);
            if (timerRunning == null) {
                break missingId;
            }
            id = R.id.timerSetup;
            LinearLayout timerSetup = ViewBindings.findChildViewById(rootView, id);
            if (timerSetup == null) {
                break missingId;
            }
            id = R.id.twohours;
            Button twohours = ViewBindings.findChildViewById(rootView, id);
            if (twohours == null) {
                break missingId;
            }
            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new FragmentSleepTimerBinding((LinearLayout) rootView, customise, fifteen, halfhour, hour, ninety, sleepToolbar, startTimer, stopTimer, ten, timerRunning, timerSetup, twohours);
        }
        // If only twohours is missing, all eleven earlier lookups pass and id is R.id.twohours
        // here; its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

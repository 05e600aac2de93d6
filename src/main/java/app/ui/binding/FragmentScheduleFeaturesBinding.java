/*
 * Gives the schedule screen's code one object holding its alarm list, empty placeholder, edit and
 * add controls and scroll view, plus the nested toolbar and sleep-timer bindings.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of fragment_schedule_features. The fragment looks the views up itself and builds this
 * from them; the toolbar, the sleep-timer row and its title are held in their shared bindings.
 */
public final class FragmentScheduleFeaturesBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    /**
     * The add-alarm control is held as a DividerBinding rather than as a plain view.
     */
    public final DividerBinding addAlarm;
    public final LinearLayout alarmFeature;
    public final RecyclerView alarmsList;
    public final ImageButton editAlarms;
    public final FrameLayout noAlarmsPlaceholder;
    public final ToolbarBinding screenToolbar;
    public final NestedScrollView scroll;
    public final ToolbarBinding sleepTimerAction;
    public final PairedValueBinding sleepTimerTitle;

    /**
     * Stores what it is given with no null or type checks, so each field is only as complete as
     * the lookups done before this call.
     */
    public FragmentScheduleFeaturesBinding(CoordinatorLayout rootView, DividerBinding addAlarm,
            LinearLayout alarmFeature, RecyclerView alarmsList, ImageButton editAlarms,
            FrameLayout noAlarmsPlaceholder, ToolbarBinding screenToolbar, NestedScrollView scroll,
            ToolbarBinding sleepTimerAction, PairedValueBinding sleepTimerTitle) {
        this.rootView = rootView;
        this.addAlarm = addAlarm;
        this.alarmFeature = alarmFeature;
        this.alarmsList = alarmsList;
        this.editAlarms = editAlarms;
        this.noAlarmsPlaceholder = noAlarmsPlaceholder;
        this.screenToolbar = screenToolbar;
        this.scroll = scroll;
        this.sleepTimerAction = sleepTimerAction;
        this.sleepTimerTitle = sleepTimerTitle;
    }

    /**
     * Narrows ViewBinding's return type to CoordinatorLayout, so callers get the root without a
     * cast.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}

/*
 * Holds typed references to the connection test screen's views under a CoordinatorLayout root.
 * Plain views sit beside nested bindings for included rows, toolbars and titles. Unlike the
 * sibling bindings, this class has no inflate or bind: the constructor is public and simply stores
 * what it is given. Whoever constructs it does the view lookups and must pass every reference.
 */
package com.dravovex.connect.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.PairedValueBinding;

/** The connection test screen's views; ConnectionTestFragment looks them up and builds this. */
public final class FragmentConnectionTestBinding implements ViewBinding {
    /**
     * Private, and exposed only through getRoot, typed as CoordinatorLayout.
     */
    @NonNull private final CoordinatorLayout rootView;
    @NonNull public final FrameLayout buttonsContainer;
    @NonNull public final Button cancelTest;
    /**
     * Nested binding; the toolbar's inner views are reached through it, not through this class.
     */
    @NonNull public final ViewConnectionTestToolbarBinding connectionTestToolbar;
    @NonNull public final Button deleteTest;
    @NonNull public final TextView downloadSpeedTitle;
    @NonNull public final TextView downloadSpeedValueResult;
    @NonNull public final TextView estimateTimeMessage;
    @NonNull public final Button finish;
    /**
     * ContentLoadingProgressBar from androidx.core, whose show and hide calls apply a minimum
     * delay and display time, so a call does not change its visibility at once.
     */
    @NonNull public final ContentLoadingProgressBar initTestProgress;
    @NonNull public final ViewCardRowBinding learnToImprove;
    @NonNull public final LinearLayout networkInfoSection;
    /**
     * PairedValueBinding is a binding type from the app.ui.binding package; its inner views are
     * reached through this object. testInProgressTitle below has the same type.
     */
    @NonNull public final PairedValueBinding networkInfoTitle;
    /**
     * The four row fields of type ViewLabelValueRowBinding share one binding type but each wraps a
     * separate included row, so text set through one row does not affect the others.
     */
    @NonNull public final ViewLabelValueRowBinding networkNameRow;
    @NonNull public final ViewLabelValueRowBinding networkTypeRow;
    @NonNull public final TextView packetsLossValue;
    @NonNull public final TextView pingValue;
    @NonNull public final Button restartTest;
    /**
     * A ConstraintLayout Group: setting its visibility changes the visibility of every view it
     * references, so those views' own visibility settings can be overridden when the group's
     * visibility is set.
     */
    @NonNull public final Group resultOnlyViews;
    @NonNull public final NestedScrollView scrollContainer;
    @NonNull public final LinearLayout scrollContainerContent;
    @NonNull public final ViewLabelValueRowBinding speakerModelRow;
    @NonNull public final ViewLabelValueRowBinding speakerNameRow;
    @NonNull public final RecyclerView speedLogs;
    @NonNull public final ConstraintLayout startTest;
    @NonNull public final Button startTestButton;
    @NonNull public final ConstraintLayout testDataContainer;
    @NonNull public final LinearLayout testFinished;
    @NonNull public final LinearLayout testInProgressSection;
    @NonNull public final PairedValueBinding testInProgressTitle;

    public FragmentConnectionTestBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout buttonsContainer, @NonNull Button cancelTest,
            @NonNull ViewConnectionTestToolbarBinding connectionTestToolbar, @NonNull Button deleteTest,
            @NonNull TextView downloadSpeedTitle, @NonNull TextView downloadSpeedValueResult,
            @NonNull TextView estimateTimeMessage, @NonNull Button finish,
            @NonNull ContentLoadingProgressBar initTestProgress, @NonNull ViewCardRowBinding learnToImprove,
            @NonNull LinearLayout networkInfoSection, @NonNull PairedValueBinding networkInfoTitle,
            @NonNull ViewLabelValueRowBinding networkNameRow, @NonNull ViewLabelValueRowBinding networkTypeRow,
            @NonNull TextView packetsLossValue, @NonNull TextView pingValue, @NonNull Button restartTest,
            @NonNull Group resultOnlyViews, @NonNull NestedScrollView scrollContainer,
            @NonNull LinearLayout scrollContainerContent, @NonNull ViewLabelValueRowBinding speakerModelRow,
            @NonNull ViewLabelValueRowBinding speakerNameRow, @NonNull RecyclerView speedLogs,
            @NonNull ConstraintLayout startTest, @NonNull Button startTestButton,
            @NonNull ConstraintLayout testDataContainer, @NonNull LinearLayout testFinished,
            @NonNull LinearLayout testInProgressSection, @NonNull PairedValueBinding testInProgressTitle) {
        this.rootView = rootView;
        this.buttonsContainer = buttonsContainer;
        this.cancelTest = cancelTest;
        this.connectionTestToolbar = connectionTestToolbar;
        this.deleteTest = deleteTest;
        this.downloadSpeedTitle = downloadSpeedTitle;
        this.downloadSpeedValueResult = downloadSpeedValueResult;
        this.estimateTimeMessage = estimateTimeMessage;
        this.finish = finish;
        this.initTestProgress = initTestProgress;
        this.learnToImprove = learnToImprove;
        this.networkInfoSection = networkInfoSection;
        this.networkInfoTitle = networkInfoTitle;
        this.networkNameRow = networkNameRow;
        this.networkTypeRow = networkTypeRow;
        this.packetsLossValue = packetsLossValue;
        this.pingValue = pingValue;
        this.restartTest = restartTest;
        this.resultOnlyViews = resultOnlyViews;
        this.scrollContainer = scrollContainer;
        this.scrollContainerContent = scrollContainerContent;
        this.speakerModelRow = speakerModelRow;
        this.speakerNameRow = speakerNameRow;
        this.speedLogs = speedLogs;
        this.startTest = startTest;
        this.startTestButton = startTestButton;
        this.testDataContainer = testDataContainer;
        this.testFinished = testFinished;
        this.testInProgressSection = testInProgressSection;
        this.testInProgressTitle = testInProgressTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the stored CoordinatorLayout itself. This is the view a fragment hands back as
        // its content, so it must be the same root the other fields were found under.
        return rootView;
    }
}

/*
 * Builds the schedule settings screen: a sleep timer row shown only for devices that support it,
 * and an alarm list with add, edit and swipe controls. onCreateView looks up every view by id,
 * throwing a NullPointerException that names any missing id, and stores them in binding objects.
 * onViewCreated and the companion helpers read those bindings, so they need onCreateView to have
 * run. Device state, remaining sleep time, alarms and edit mode come from the view model as flows
 * collected through AppHelpers.collectFlow. A saved draft alarm opens a draft dialog through the
 * parent DialogHost, as alarm setup does.
 */
package app.sleeptimer2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.dravovex.connect.R
import com.dravovex.connect.sleeptimer.model.KefAlarm
import app.alarm.sleeptimer.AlarmAdapter
import app.alarm.sleeptimer.AlarmDraftDialogFragment
import app.alarm.sleeptimer.AlarmSetupFragment
import app.collections.util.AppHelpers
import app.compose2.ViewExtensions
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.fragment.app.setFragmentResultListener
import app.logging.Logger3
import app.settings2.DialogHost
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.speaker5.SpeakerDevice
import app.ui.binding.DividerBinding
import app.ui.binding.FragmentScheduleFeaturesBinding
import app.ui.binding.PairedValueBinding
import app.ui.binding.ToolbarBinding
import app.ui.helpers2.DeviceInfoHelpers
import app.ui.helpers2.supportsSleepTimer
import app.ui4.BackHandlingFragment
import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class ScheduleFeaturesFragment : BackHandlingFragment() {
    companion object {
        @JvmStatic
        fun setSleepTimerVisible(fragment: ScheduleFeaturesFragment, visible: Boolean) {
            val viewBinding = fragment.binding
            val toolbarBinding = viewBinding.sleepTimerAction
            ViewExtensions.setVisible(toolbarBinding.root as ConstraintLayout, visible)
            // On hide, the row text goes back to the placeholder, so a stale remaining time is not
            // shown when the row reappears.
            if (!visible) {
                (viewBinding.sleepTimerAction.fourthView as TextView).setText(fragment.getString(R.string.empty_value_placeholder))
            }
            val viewBinding2 = fragment.binding
            val titleBinding = viewBinding2.sleepTimerTitle
            titleBinding.primaryText.visibility = if (visible) 0 else 8
        }

        @JvmStatic
        fun showAlarmSetup(fragment: ScheduleFeaturesFragment, alarm: KefAlarm?) {
            // Does nothing unless the parent fragment is a DialogHost; a null alarm puts a null
            // "alarm_id" into the arguments.
            val host = fragment.parentFragment as? DialogHost
            if (host != null) {
                val alarmFragment = AlarmSetupFragment()
                val pair = Pair("alarm_id", alarm?.id)
                alarmFragment.setArguments(bundleOf(pair))
                host.openFragment(alarmFragment, "AlarmSetupFragment")
            }
        }

    }

    /**
     * Assigned once in onCreateView; every other method here reads it, so none may run before
     * that.
     */
    var binding: FragmentScheduleFeaturesBinding by AppHelpers.bindUntilDestroy(this)
    val viewModel: DeviceControlViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val inflate = inflater.inflate(R.layout.fragment_schedule_features, container, false)
        val addAlarmBtn: MaterialButton = inflate.findViewById(R.id.addAlarm)
            ?: throw NullPointerException(
                "Missing required view with ID: ${inflate.getResources().getResourceName(R.id.addAlarm)}"
            )
        // The same button fills both slots, so onViewCreated can cast both root and dividerView to
        // MaterialButton.
        val addAlarmBinding = DividerBinding(addAlarmBtn, addAlarmBtn, 8)

        val alarmFeature: LinearLayout = inflate.findViewById(R.id.alarm_feature)
            ?: throw NullPointerException(
                "Missing required view with ID: ${inflate.getResources().getResourceName(R.id.alarm_feature)}"
            )

        val alarmsList: RecyclerView = inflate.findViewById(R.id.alarms_list)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.getResources().getResourceName(R.id.alarms_list)}")

        val editAlarms: ImageButton = inflate.findViewById(R.id.edit_alarms)
            ?: throw NullPointerException(
                "Missing required view with ID: ${inflate.getResources().getResourceName(R.id.edit_alarms)}"
            )

        val noAlarmsPlaceholder: FrameLayout = inflate.findViewById(R.id.no_alarms_placeholder)
            ?: throw NullPointerException(
                "Missing required view with ID: ${inflate.getResources().getResourceName(R.id.no_alarms_placeholder)}"
            )

        val scheduleFeatures: LinearLayout = inflate.findViewById(R.id.schedule_features)
            ?: throw NullPointerException(
                "Missing required view with ID: ${inflate.getResources().getResourceName(R.id.schedule_features)}"
            )

        val screenToolbar: View = inflate.findViewById(R.id.screenToolbar)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.getResources().getResourceName(R.id.screenToolbar)}")
        // onViewCreated later reads its secondView, thirdView and fourthView as Toolbar,
        // CollapsingToolbarLayout and Toolbar.
        val toolbarBinding = ToolbarBinding.bindParentTitle(screenToolbar)

        val scroll: NestedScrollView = inflate.findViewById(R.id.scroll)
            ?: throw NullPointerException(
                "Missing required view with ID: ${inflate.getResources().getResourceName(R.id.scroll)}"
            )

        val sleepAlarmSpacer: Space = inflate.findViewById(R.id.sleep_alarm_spacer)
            ?: throw NullPointerException(
                "Missing required view with ID: ${inflate.getResources().getResourceName(R.id.sleep_alarm_spacer)}"
            )

        val sleepTimerAction: View = inflate.findViewById(R.id.sleep_timer_action)
            ?: throw NullPointerException(
                "Missing required view with ID: ${inflate.getResources().getResourceName(R.id.sleep_timer_action)}"
            )
        // These three are searched inside the sleep timer row, not the whole layout, so the same
        // ids can appear in other included rows.
        val forwardArrow: ImageView = sleepTimerAction.findViewById(R.id.forwardArrow)
            ?: throw NullPointerException(
                "Missing required view with ID: ${sleepTimerAction.getResources().getResourceName(R.id.forwardArrow)}"
            )
        val primaryText: TextView = sleepTimerAction.findViewById(R.id.primaryText)
            ?: throw NullPointerException(
                "Missing required view with ID: ${sleepTimerAction.getResources().getResourceName(R.id.primaryText)}"
            )
        val secondaryText: TextView = sleepTimerAction.findViewById(R.id.secondaryText)
            ?: throw NullPointerException(
                "Missing required view with ID: ${sleepTimerAction.getResources().getResourceName(R.id.secondaryText)}"
            )
        // The row view is passed twice and cast to ConstraintLayout, so the layout must use that
        // type or a ClassCastException follows.
        val toolbarBinding2 = ToolbarBinding(
            sleepTimerAction as ConstraintLayout,
            forwardArrow,
            primaryText,
            sleepTimerAction as ConstraintLayout,
            secondaryText,
            10
        )

        val sleepTimerFeature: LinearLayout = inflate.findViewById(R.id.sleep_timer_feature)
            ?: throw NullPointerException(
                "Missing required view with ID: ${inflate.getResources().getResourceName(R.id.sleep_timer_feature)}"
            )

        val sleepTimerTitle: View = inflate.findViewById(R.id.sleep_timer_title)
            ?: throw NullPointerException(
                "Missing required view with ID: ${inflate.getResources().getResourceName(R.id.sleep_timer_title)}"
            )
        // The title must be a TextView; it fills both slots, so the title fields used in
        // onViewCreated refer to this one view.
        val sleepTimerTitleText = sleepTimerTitle as TextView
        val sleepTimerTitleBinding = PairedValueBinding(sleepTimerTitleText, sleepTimerTitleText, 2)

        val title: TextView = inflate.findViewById(R.id.title)
            ?: throw NullPointerException(
                "Missing required view with ID: ${inflate.getResources().getResourceName(R.id.title)}"
            )

        // The cast requires the inflated root to be a CoordinatorLayout.
        binding = FragmentScheduleFeaturesBinding(
            inflate as CoordinatorLayout,
            addAlarmBinding,
            alarmFeature,
            alarmsList,
            editAlarms,
            noAlarmsPlaceholder,
            toolbarBinding,
            scroll,
            toolbarBinding2,
            sleepTimerTitleBinding
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val viewBinding = binding
        // Asks for a new measure and layout of the scroll view each time the screen resumes.
        viewBinding.scroll.requestLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val backButton = binding.screenToolbar.fourthView as Toolbar
        // The safe call means a click while detached from an activity does nothing.
        val clickHandler = View.OnClickListener { activity?.onBackPressed() }
        backButton.setNavigationOnClickListener(clickHandler)

        val collapsingToolbar = binding.screenToolbar.thirdView as CollapsingToolbarLayout
        collapsingToolbar.setTitle(getString(R.string.settings_schedule_preferences_title))

        val toolbar = binding.screenToolbar.secondView as Toolbar
        toolbar.setTitle(getString(R.string.screen_title_settings))

        val featureFirmwareVersion = viewModel.deviceState
        val deviceInfoFlow = featureFirmwareVersion.stateFlow
        // Reads the current device once instead of collecting it, so sleep timer support is fixed
        // for this view; the cast fails if the value is null or not a SpeakerDevice.
        val deviceInfo = DeviceInfoHelpers.toDeviceInfo(deviceInfoFlow.value as SpeakerDevice)
        val supportsSleepTimer = deviceInfo.supportsSleepTimer()
        // Both the title and the row are made visible and their texts set; the row shows the
        // placeholder until the remaining-time flow emits.
        if (supportsSleepTimer) {
            val viewBinding = binding.sleepTimerTitle
            viewBinding.primaryText.visibility = 0
            (binding.sleepTimerAction.root as ConstraintLayout).visibility = 0
            val tbBinding = binding.sleepTimerTitle
            tbBinding.secondaryText.setText(getString(R.string.settings_schedule_sleep_timer_title))
            (binding.sleepTimerAction.firstView as TextView).setText(getString(R.string.settings_schedule_sleep_timer_title))
            (binding.sleepTimerAction.fourthView as TextView).setText(getString(R.string.empty_value_placeholder))
            val primaryText = binding.sleepTimerAction.root as ConstraintLayout
            val clickHandler = SleepTimerActions(this, 2)
            ViewExtensions.setOnClick(primaryText, clickHandler)

        } else {
            // Without sleep timer support, the title and row are set to GONE and no click handler
            // is attached.
            val viewBinding = binding.sleepTimerTitle
            viewBinding.primaryText.visibility = 8
            (binding.sleepTimerAction.root as ConstraintLayout).visibility = 8
        }

        // Each remaining-time emission rewrites the row text through updateTimerText.
        AppHelpers.collectFlow(
            this, viewModel.session.remainingFlow,
            action = { updateTimerText(it) }
        )
        // The add-alarm button and the edit button get separate SleepTimerActions handlers, told
        // apart by their int argument.
        val infoLink = binding.addAlarm.root as MaterialButton
        val infoLinkClickHandler = SleepTimerActions(this, 0)
        ViewExtensions.setOnClick(infoLink, infoLinkClickHandler)
        (binding.addAlarm.dividerView as MaterialButton).setText(getString(R.string.add_alarm))
        val sleepTimerView = binding.editAlarms
        val sleepTimerClickHandler = SleepTimerActions(this, 1)
        ViewExtensions.setOnClick(sleepTimerView, sleepTimerClickHandler)
        val discoveryConfig = viewModel.discoveryConfig
        val alarmClickHandler = AlarmClickHandler(this, 0)
        val fragmentResultLambda = AlarmEnabledChangeHandler(this)
        val alarmClickHandler2 = AlarmClickHandler(this, 1)
        // The adapter formats items with the view model's formatter helper and receives the item
        // click, enable-change and second click callbacks.
        val alarmAdapter = AlarmAdapter(discoveryConfig, alarmClickHandler, fragmentResultLambda, alarmClickHandler2)
        // The swipe helper is not attached to the list here; showEditMode receives it together
        // with each edit-mode value.
        val alarmDragHelper = ItemTouchHelper(AlarmSwipeCallback(this, alarmAdapter))
        val recyclerView = binding.alarmsList
        recyclerView.getContext()
        val layoutManager = LinearLayoutManager(recyclerView.getContext())
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(alarmAdapter)
        val countStateFlow = viewModel.countState
        val alarmsFlow = viewModel.alarmFlowSource.alarmsFlow()
        // The count and the alarms are paired and repeats dropped, so the list updates when either
        // changes: count 0 to 1 with the same alarms still yields a new pair and calls
        // updateAlarmList again, which receives only the alarms.
        AppHelpers.collectFlow(this, combine(countStateFlow, alarmsFlow) { count, alarms -> count to alarms }.distinctUntilChanged(), action = { updateAlarmList(it.second, alarmAdapter) })
        val enabledStateFlow = viewModel.enabledState
        AppHelpers.collectFlow(this, enabledStateFlow, action = { showEditMode(it, alarmAdapter, alarmDragHelper) })
        // The draft is logged even when null; only a non-null draft leads to the dialog.
        val draftAlarm = viewModel.draftStore.getDraft()
        Logger3.instance.log("Schedule has unsaved alarm %s", arrayOf(draftAlarm))
        if (draftAlarm != null) {
            // The result listener is registered before the dialog is added, so a result sent under
            // "REQUEST_DRAFT_ALARM" has a receiver; without a DialogHost parent the listener is
            // still set but no dialog appears.
            setFragmentResultListener("REQUEST_DRAFT_ALARM", FragmentResultLambda(this))
            val dialogHost = parentFragment as? DialogHost
            if (dialogHost != null) {
                dialogHost.addFragmentIfMissing(AlarmDraftDialogFragment(), "DraftAlarmDialogFragment")
            }
        }
        val firmwareVersionFlow = viewModel.deviceState.firmwareFlow
        // Turns the firmware value into a flag that is true once it is non-null.
        val firmwareMapper = firmwareVersionFlow.map { it != null }
        val enabledStateFlow2 = viewModel.enabledState
        val alarmFeatureViewer = AlarmFeatureState(this)
        // All the work lies in the AlarmFeatureState transform, which runs for each combination of
        // the firmware flag and edit mode while the fragment is at least STARTED; the collect
        // action itself does nothing.
        AppHelpers.collectFlow(this, combine(firmwareMapper, enabledStateFlow2, alarmFeatureViewer), Lifecycle.State.STARTED, action = {})
    }

}

/*
 * Builds the connection test screen. onCreateView binds every required view by hand into
 * FragmentConnectionTestBinding, and onViewCreated then sets up labels, layout animations, the
 * speed log list and the button listeners. The lazily resolved testResult chooses the toolbar
 * title and is passed to Koin when TestViewModel is first read. viewModel.state is collected
 * through collectWhenStarted, and bindTestResult fills the device and network rows from a
 * TestSubjectInfo. The view model and the log adapter belong to the fragment and survive view
 * recreation, so onDestroyView detaches the adapter from the old RecyclerView.
 */
package app.connectiontest

import android.animation.LayoutTransition
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.CollapsingToolbarLayout
import androidx.core.widget.NestedScrollView as NoNestedFlingNestedScrollView
import com.dravovex.connect.R

import bindings.findChildView
import app.streamsettings.ItemBindings
import com.dravovex.connect.databinding.FragmentConnectionTestBinding
import com.dravovex.connect.databinding.ViewCardRowBinding
import com.dravovex.connect.databinding.ViewLabelValueRowBinding
import app.ui.binding.PairedValueBinding as SectionTitleBinding
import com.dravovex.connect.databinding.ViewConnectionTestToolbarBinding as ToolbarBinding
import com.dravovex.connect.utils.bindUntilDestroy as bindUntilDestroyed
import com.dravovex.connect.utils.collectWhenStarted
import listeners.setClickListenerWithLifecycle
import app.data.SpeedTestWithLogs as ConnectionTestResult
import app.network.TestSubjectInfo
import com.google.android.material.transition.MaterialSharedAxis
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import app.ui4.BackHandlingFragment
import app.common.ValueFormatter
import views.bindLabel
import views.bindValue

class ConnectionTestFragment : BackHandlingFragment() {
    var binding: FragmentConnectionTestBinding by bindUntilDestroyed()

    /**
     * ConnectionTestLambda(this, 0) computes this once, on first read, and the value is then
     * cached. A null value makes onViewCreated show the connection test screen title instead of
     * the result title.
     */
    private val testResult: ConnectionTestResult? by lazy(ConnectionTestLambda(this, 0))

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first read must happen on a single thread.
     * That first read also reads testResult and passes it to Koin as the creation parameter. The
     * property is internal so that CancelSpeedTestDialog can launch work in its viewModelScope.
     */
    internal val viewModel: TestViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        { getViewModel<TestViewModel> { parametersOf(testResult) } },
    )

    /**
     * There is one adapter per fragment instance, and it is reused when the view is recreated. It
     * is attached in onViewCreated and detached again in onDestroyView.
     */
    internal val speedLogAdapter by lazy { SpeedLogAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both transitions use a shared axis along X: forward (true) on enter and backward (false)
        // on return, so the motion reverses when going back.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_connection_test, container, false)
        // Every view of the layout is required; the first missing ID is reported
        var missingId = R.id.buttonsContainer
        // The labeled run block lets any failed lookup jump out with return@bind. Only the success
        // path returns from onCreateView, so reaching the throw below always means the view in
        // missingId was not found.
        run bind@{
            // missingId is updated before each lookup, so when a lookup yields null it still names
            // that view. Example: if buttonsContainer and cancelTest exist but the toolbar does
            // not, the exception names connectionTestToolbar.
            val buttonsContainer = findChildView(missingId, view) as FrameLayout? ?: return@bind
            missingId = R.id.cancelTest
            // The nullable casts only cover absence. A view that is present but of another class
            // throws ClassCastException here, not the missing-view error.
            val cancelTest = findChildView(missingId, view) as Button? ?: return@bind
            missingId = R.id.connectionTestToolbar
            val toolbarView = findChildView(missingId, view) ?: return@bind
            val connectionTestToolbar = ToolbarBinding.bind(toolbarView)
            missingId = R.id.deleteTest
            val deleteTest = findChildView(missingId, view) as Button? ?: return@bind
            missingId = R.id.divider_1
            // Lookups whose result is not kept (dividers, spaces, separators, the ping and packet
            // loss titles, warnings) only check that the view exists. They are not passed into the
            // binding.
            findChildView(missingId, view) ?: return@bind
            missingId = R.id.divider_2
            findChildView(missingId, view) ?: return@bind
            missingId = R.id.divider_3
            findChildView(missingId, view) ?: return@bind
            missingId = R.id.downloadSpeedTitle
            val downloadSpeedTitle = findChildView(missingId, view) as TextView? ?: return@bind
            missingId = R.id.downloadSpeedValueResult
            val downloadSpeedValueResult = findChildView(missingId, view) as TextView? ?: return@bind
            missingId = R.id.estimate_time_message
            val estimateTimeMessage = findChildView(missingId, view) as TextView? ?: return@bind
            missingId = R.id.finish
            val finish = findChildView(missingId, view) as Button? ?: return@bind
            missingId = R.id.initTestProgress
            val initTestProgress = findChildView(missingId, view) as ContentLoadingProgressBar? ?: return@bind
            missingId = R.id.learn_to_improve
            val learnToImproveView = findChildView(missingId, view) ?: return@bind
            val learnToImprove = ViewCardRowBinding.bind(learnToImproveView)
            missingId = R.id.networkInfoSection
            val networkInfoSection = findChildView(missingId, view) as LinearLayout? ?: return@bind
            missingId = R.id.networkInfoTitle
            val networkInfoTitleView = findChildView(missingId, view) ?: return@bind
            // Unlike the other lookups, this cast is non-null, so a view that is not a TextView
            // throws ClassCastException. The same TextView is passed as both view arguments of
            // SectionTitleBinding.
            val networkInfoTitleText = networkInfoTitleView as TextView
            val networkInfoTitle = SectionTitleBinding(networkInfoTitleText, networkInfoTitleText, 1)
            missingId = R.id.networkInfoTitle_space
            findChildView(missingId, view) as Space? ?: return@bind
            missingId = R.id.networkNameRow
            val networkNameRowView = findChildView(missingId, view) ?: return@bind
            val networkNameRow = ViewLabelValueRowBinding.bind(networkNameRowView)
            missingId = R.id.networkTypeRow
            val networkTypeRowView = findChildView(missingId, view) ?: return@bind
            val networkTypeRow = ViewLabelValueRowBinding.bind(networkTypeRowView)
            missingId = R.id.packetsLossTitle
            findChildView(missingId, view) as TextView? ?: return@bind
            missingId = R.id.packetsLossValue
            val packetsLossValue = findChildView(missingId, view) as TextView? ?: return@bind
            missingId = R.id.pingTitle
            findChildView(missingId, view) as TextView? ?: return@bind
            missingId = R.id.pingValue
            val pingValue = findChildView(missingId, view) as TextView? ?: return@bind
            missingId = R.id.restartTest
            val restartTest = findChildView(missingId, view) as Button? ?: return@bind
            missingId = R.id.resultOnlyViews
            val resultOnlyViews = findChildView(missingId, view) as Group? ?: return@bind
            missingId = R.id.scrollContainer
            val scrollContainer = findChildView(missingId, view) as NoNestedFlingNestedScrollView? ?: return@bind
            missingId = R.id.scrollContainerContent
            val scrollContainerContent = findChildView(missingId, view) as LinearLayout? ?: return@bind
            missingId = R.id.sectionSpacer
            findChildView(missingId, view) as Space? ?: return@bind
            missingId = R.id.separatorAbovePacketsLoss
            findChildView(missingId, view) ?: return@bind
            missingId = R.id.separatorAbovePing
            findChildView(missingId, view) ?: return@bind
            missingId = R.id.separatorAboveUnderstandResults
            findChildView(missingId, view) ?: return@bind
            missingId = R.id.speakerModelRow
            val speakerModelRowView = findChildView(missingId, view) ?: return@bind
            val speakerModelRow = ViewLabelValueRowBinding.bind(speakerModelRowView)
            missingId = R.id.speakerNameRow
            val speakerNameRowView = findChildView(missingId, view) ?: return@bind
            val speakerNameRow = ViewLabelValueRowBinding.bind(speakerNameRowView)
            missingId = R.id.speedLogs
            val speedLogs = findChildView(missingId, view) as RecyclerView? ?: return@bind
            missingId = R.id.startTest
            val startTest = findChildView(missingId, view) as ConstraintLayout? ?: return@bind
            missingId = R.id.startTestButton
            val startTestButton = findChildView(missingId, view) as Button? ?: return@bind
            missingId = R.id.testDataContainer
            val testDataContainer = findChildView(missingId, view) as ConstraintLayout? ?: return@bind
            missingId = R.id.testFinished
            val testFinished = findChildView(missingId, view) as LinearLayout? ?: return@bind
            missingId = R.id.testInProgressSection
            val testInProgressSection = findChildView(missingId, view) as LinearLayout? ?: return@bind
            missingId = R.id.testInProgressTitle
            val testInProgressTitleView = findChildView(missingId, view) ?: return@bind
            // This follows the same pattern as networkInfoTitle: a non-null cast, with one
            // TextView used for both arguments.
            val testInProgressTitleText = testInProgressTitleView as TextView
            val testInProgressTitle = SectionTitleBinding(testInProgressTitleText, testInProgressTitleText, 1)
            missingId = R.id.testInProgressTitle_space
            findChildView(missingId, view) as Space? ?: return@bind
            missingId = R.id.warning1
            findChildView(missingId, view) as ImageView? ?: return@bind
            missingId = R.id.warning1Barrier
            findChildView(missingId, view) as Barrier? ?: return@bind
            missingId = R.id.warning1Message
            findChildView(missingId, view) as TextView? ?: return@bind
            missingId = R.id.warning2
            findChildView(missingId, view) as ImageView? ?: return@bind

            // The root must be a CoordinatorLayout. The arguments are positional, so their order
            // has to match the FragmentConnectionTestBinding constructor exactly.
            binding = FragmentConnectionTestBinding(
                view as CoordinatorLayout,
                buttonsContainer,
                cancelTest,
                connectionTestToolbar,
                deleteTest,
                downloadSpeedTitle,
                downloadSpeedValueResult,
                estimateTimeMessage,
                finish,
                initTestProgress,
                learnToImprove,
                networkInfoSection,
                networkInfoTitle,
                networkNameRow,
                networkTypeRow,
                packetsLossValue,
                pingValue,
                restartTest,
                resultOnlyViews,
                scrollContainer,
                scrollContainerContent,
                speakerModelRow,
                speakerNameRow,
                speedLogs,
                startTest,
                startTestButton,
                testDataContainer,
                testFinished,
                testInProgressSection,
                testInProgressTitle,
            )
            return binding.root
        }
        // getResourceName turns the numeric ID left in missingId into its resource name for the
        // message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        binding.scrollContainer.requestLayout()
    }

    override fun onDestroyView() {
        // Setting the adapter to null unregisters this RecyclerView from speedLogAdapter, which
        // outlives the view, so the adapter no longer references the old view. The safe call skips
        // this step when there is no view.
        view?.findViewById<RecyclerView>(R.id.speedLogs)?.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val inTestListSection = binding.connectionTestToolbar

        val collapsingToobarLayout = inTestListSection.collapsingToolbar
        // A null testResult gives the connection test screen title, and a stored result gives the
        // result title.
        collapsingToobarLayout.title =
            if (testResult == null) {
                getString(R.string.preference_connection_test_screen_title)
            } else {
                getString(R.string.preference_connection_test_result_title)
            }

        val toolbar = inTestListSection.toolbarTitle
        toolbar.title = getString(R.string.settings_performance_preferences_title)

        val appbarToolbar = inTestListSection.toolbarButton
        // Navigation is handed to the activity's back handling. If the fragment has no activity,
        // activity is null and the click does nothing.
        appbarToolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // LayoutTransition leaves CHANGING off by default. Enabling it also animates these
        // containers when they resize because a child changes. Each of the four must already have
        // a LayoutTransition from the layout, or the call throws NullPointerException.
        binding.scrollContainerContent.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.testInProgressSection.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.testDataContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.buttonsContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // Both views of this SectionTitleBinding are the same TextView, so this sets the visible
        // section title.
        binding.networkInfoTitle.secondaryText.setText(R.string.connection_test_network_section_title)
        ItemBindings.bindCardRow(binding.learnToImprove, R.string.preference_learn_improve_title, false)
        // Zero elevation and the transparent list-item background make the card row sit flat
        // within the list.
        binding.learnToImprove.root.elevation = 0f
        binding.learnToImprove.root.setBackgroundResource(R.drawable.clickable_transparent_middle_list_item)
        // The trailing action is tied to viewLifecycleOwner rather than the fragment, so it
        // follows the view's lifecycle. Its handler is ConnectionTestLambda with argument 1.
        ItemBindings.bindTrailingAction(binding.learnToImprove, viewLifecycleOwner, null, ConnectionTestLambda(this, 1))

        // The adapter is attached on every view creation.
        binding.speedLogs.adapter = speedLogAdapter

        binding.speakerModelRow.bindLabel(R.string.support_speaker_model)
        binding.speakerNameRow.apply {
            bindLabel(R.string.speaker_info_name_property_label)
            (currentValue as TextView).run {
                setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
                letterSpacing = 0f
                maxLines = requireContext().resources.getInteger(R.integer.max_speaker_name_general_display_lines)
                ellipsize = TextUtils.TruncateAt.END
            }
        }

        binding.networkNameRow.bindLabel(R.string.network_name_label)
        binding.networkTypeRow.bindLabel(R.string.network_type_label)

        // ObserveSpeedTestCoroutine is the collector action. If viewModel has not been read yet,
        // this read creates it with testResult as its parameter.
        collectWhenStarted(viewModel.state, action = ObserveSpeedTestCoroutine(this, null))

        // Each button gets its own ConnectionTestLambda over this fragment with a distinct integer
        // argument. The fragment is passed as the listener's lifecycle.
        binding.startTestButton.setClickListenerWithLifecycle(this, ConnectionTestLambda(this, 3))
        binding.restartTest.setClickListenerWithLifecycle(this, ConnectionTestLambda(this, 4))
        binding.finish.setClickListenerWithLifecycle(this, ConnectionTestLambda(this, 5))
        binding.cancelTest.setClickListenerWithLifecycle(this, ConnectionTestLambda(this, 6))
        binding.deleteTest.setClickListenerWithLifecycle(this, ConnectionTestLambda(this, 8))
    }

    /**
     * Shows the network section and fills four rows. The parameter shadows the testResult
     * property, so inside this method testResult is the TestSubjectInfo. The first three values
     * pass through ValueFormatter.orDefault, with the placeholder string as the default.
     */
    fun bindTestResult(testResult: TestSubjectInfo) {
        binding.networkInfoSection.isVisible = true

        binding.speakerModelRow.bindValue(
            ValueFormatter.orDefault(
                testResult.speakerModel,
                getString(R.string.empty_value_placeholder),
            ),
        )
        binding.speakerNameRow.bindValue(
            ValueFormatter.orDefault(
                testResult.speakerName,
                getString(R.string.empty_value_placeholder),
            ),
        )
        binding.networkNameRow.bindValue(
            ValueFormatter.orDefault(
                testResult.networkSection?.networkName,
                getString(R.string.empty_value_placeholder),
            ),
        )
        // Here the fallback is a resource ID. If networkSection or networkConnectionType is null,
        // the safe-call chain gives null and the placeholder ID is used. Example: networkSection =
        // null → R.string.empty_value_placeholder is passed to getString.
        binding.networkTypeRow.bindValue(
            getString(
                testResult.networkSection?.networkConnectionType?.modeNameResId
                    ?: R.string.empty_value_placeholder,
            ),
        )
    }

    companion object
}

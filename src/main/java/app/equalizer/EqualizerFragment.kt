/*
 * Builds and wires the equalizer screen. onCreateView inflates one layout and assembles its nested
 * binding objects by hand, failing at once on any missing view, and stores the result in binder.
 * onViewCreated then styles the expert and normal setting lists and hooks the toolbar menu and the
 * profile explanation to a ProfileActionHandler. After that it collects nine view-model flows,
 * each through a collector that receives this fragment, and gives the profile spinner its adapter
 * when nothing is selected yet. resetSetupDialogs closes profile and subwoofer dialogs held by the
 * child fragment manager, so those dialogs belong to this fragment's scope.
 */
package app.equalizer

import android.animation.LayoutTransition
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import app.ui4.BackHandlingFragment
import com.dravovex.connect.utils.clickListener
import app.eq.profile.ChooseProfileTypeDialog
import app.eq.profile.DeleteProfileDialog
import app.eq.profile.DetectProfileFragment
import app.eq.profile.RenameProfileDialog
import app.eq.profile.SubwooferDialogFragment
import com.dravovex.connect.utils.bindUntilDestroy
import com.dravovex.connect.utils.collectWithLifecycle
import app.logging.AppLog
import app.span.LinkAction
import app.text.appendStringRes
import app.text.linkAction
import androidx.viewbinding.ViewBindings
import com.google.android.material.transition.MaterialFadeThrough
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.widget.SpinnerLayoutListener
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.slider.Slider
import com.dravovex.connect.R
import app.ui.binding.BalanceRowBinding as BalanceBinding
import app.ui.binding.CategoryBinding as CategoryHeaderBinding
import app.ui.binding.ToggleButtonsBinding as ChoiceSettingBinding
import app.ui.binding.FrameBinding as DividerBinding
import app.ui.binding.SettingsScreenBinding as ExpertEqSettingListBinding
import com.dravovex.connect.databinding.FragmentEqualizerBinding
import app.ui.binding.DetailScreenBinding as NormalEqSettingListBinding
import app.ui.binding.ButtonFlipperBinding as OptionRowBinding
import app.ui.binding.ToolbarBinding as SharedLayoutBinding
import app.ui.binding.SliderValueBinding as SliderSettingBinding
import com.dravovex.connect.databinding.StandbyStateBinding
import app.ui.binding.SwitchRowBinding as SwitchSettingBinding
import app.ui.binding.OnboardingStepBinding as ToggleHolderBinding
import app.ui.binding.ValueSliderBinding

/**
 * Back-handling fragment whose view work all goes through binder, which onCreateView fills and
 * every later setup step expects to be set.
 */
class EqualizerFragment : BackHandlingFragment() {
    /**
     * Holds the hand-built root binding through the bindUntilDestroy delegate. It is assigned in
     * onCreateView and read back for the returned root and by all setup in onViewCreated, so
     * nothing may read it before onCreateView runs.
     */
    var binder: FragmentEqualizerBinding by bindUntilDestroy()
    /**
     * Created in onViewCreated before any flow is collected. Because it is lateinit, reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: EqProfileAdapter
    /**
     * Koin resolves the view model on first access, scoped to this fragment.
     */
    val viewModel: EqViewModel by viewModel()
    /**
     * Created once on first access with no synchronization (LazyThreadSafetyMode.NONE), so it
     * relies on being touched only from the main-thread lifecycle callbacks, as it is in
     * onViewCreated.
     */
    val presenter: EqPresenter by lazy(LazyThreadSafetyMode.NONE) { EqPresenter(this) }

    /**
     * Dismisses dialogs kept in the child fragment manager. Four dialogs are closed on every call.
     * When complete is true, the fragment tagged SubwooferSetupFragment and DetectProfileFragment
     * are closed too. For example, resetSetupDialogs(false) leaves a running detection screen
     * open, while resetSetupDialogs(true) closes it as well.
     */
    fun resetSetupDialogs(complete: Boolean) {
        ChooseProfileTypeDialog.dismiss(this.childFragmentManager)
        DeleteProfileDialog.dismissDialog(this.childFragmentManager)
        RenameProfileDialog.dismiss(this.childFragmentManager)
        SubwooferDialogFragment.dismissDialog(this.childFragmentManager)
        if (complete) {
            (this.childFragmentManager.findFragmentByTag("SubwooferSetupFragment") as? DialogFragment)?.dismiss()
            DetectProfileFragment.dismiss(this.childFragmentManager)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives the fragment a fade-through enter transition. It is set in onCreate so it is in
        // place before the view is shown.
        enterTransition = MaterialFadeThrough()
    }

    // Looks up a child of an inflated layout or fails naming the missing ID.
    private fun View.requireChild(id: Int): View =
        ViewBindings.findChildViewById<View>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Inflates fragment_equalizer without attaching it, since the fragment manager attaches the
     * returned root, then builds the whole binding tree from lookups. A missing ID throws
     * NullPointerException through requireChild, and a view of another class throws
     * ClassCastException at its cast. Layout edits must therefore keep IDs and view classes in
     * step with this method.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_equalizer, container, false)
        val disableView = view.requireChild(R.id.disableView)
        val eqDefaultProfile = view.requireChild(R.id.eqDefaultProfile) as TextView
        val eqProfile = view.requireChild(R.id.eqProfile) as FrameLayout
        val eqProfileSettingsList = view.requireChild(R.id.eqProfileSettingsList) as LinearLayout
        // onViewCreated later reads this binding's thirdView as the MaterialToolbar and its
        // secondView as the CollapsingToolbarLayout, so bindMenu must fill those two slots with
        // those views.
        val eqToolbar = SharedLayoutBinding.bindMenu(view.requireChild(R.id.eqToolbar))

        val expertList = view.requireChild(R.id.expertEqSettingList)
        val expertBalance = BalanceBinding.bind(expertList.requireChild(R.id.expertBalance))
        val expertBassExtension = OptionRowBinding.bind(expertList.requireChild(R.id.expertBassExtension))
        val expertDeskMode = SliderSettingBinding.bind(expertList.requireChild(R.id.expertDeskMode))
        // Dividers are wrapped by calling the binding constructor directly on their FrameLayout
        // root. Each cast fails if a divider is changed to another view type.
        val expertDivider1 = DividerBinding(expertList.requireChild(R.id.expertDivider1) as FrameLayout, 0)
        val expertDivider10 = DividerBinding(expertList.requireChild(R.id.expertDivider10) as FrameLayout, 0)
        val expertDivider11 = DividerBinding(expertList.requireChild(R.id.expertDivider11) as FrameLayout, 0)
        val expertDivider12 = DividerBinding(expertList.requireChild(R.id.expertDivider12) as FrameLayout, 0)
        val expertDivider2 = DividerBinding(expertList.requireChild(R.id.expertDivider2) as FrameLayout, 0)
        val expertDivider3 = DividerBinding(expertList.requireChild(R.id.expertDivider3) as FrameLayout, 0)
        val expertDivider4 = DividerBinding(expertList.requireChild(R.id.expertDivider4) as FrameLayout, 0)
        val expertDivider5 = DividerBinding(expertList.requireChild(R.id.expertDivider5) as FrameLayout, 0)
        val expertDivider6 = DividerBinding(expertList.requireChild(R.id.expertDivider6) as FrameLayout, 0)
        val expertDivider7 = DividerBinding(expertList.requireChild(R.id.expertDivider7) as FrameLayout, 0)
        val expertDivider8 = DividerBinding(expertList.requireChild(R.id.expertDivider8) as FrameLayout, 0)
        val expertDivider9 = DividerBinding(expertList.requireChild(R.id.expertDivider9) as FrameLayout, 0)

        // The high-pass row is bound field by field instead of through a factory. Its inner IDs,
        // such as currentValue and valueSlider, are searched only under this row because the same
        // IDs also appear in the normal list's balance row, and a search from the root would
        // return whichever match it meets first.
        val highPassFreq = expertList.requireChild(R.id.expertHighPassFreq)
        val highPassCurrentValue = highPassFreq.requireChild(R.id.currentValue) as TextView
        highPassFreq.requireChild(R.id.endLimiter)
        val highPassMaxValue = highPassFreq.requireChild(R.id.maxValueText) as TextView
        val highPassMiddleLimiter = highPassFreq.requireChild(R.id.middleLimiter)
        val highPassMiddleValue = highPassFreq.requireChild(R.id.middleValueText) as TextView
        val highPassMinValue = highPassFreq.requireChild(R.id.minValueText) as TextView
        val highPassSeekHolder = highPassFreq.requireChild(R.id.seekHolder) as ConstraintLayout
        highPassFreq.requireChild(R.id.startLimiter)
        val highPassToggle = ToggleHolderBinding.bindTitleToggle(highPassFreq.requireChild(R.id.toggleHolder))
        val highPassSlider = highPassFreq.requireChild(R.id.valueSlider) as Slider
        // Several parameters share the type TextView, so a swapped argument would still compile
        // but bind the wrong label. The order must match the SliderSettingBinding constructor
        // exactly.
        val expertHighPassFreq = SliderSettingBinding(
            highPassFreq as LinearLayout,
            highPassCurrentValue, highPassMaxValue, highPassMiddleLimiter, highPassMiddleValue, highPassMinValue,
            highPassSeekHolder, highPassToggle, highPassSlider, 0
        )

        val expertKW1 = SwitchSettingBinding.bind(expertList.requireChild(R.id.expertKW1))
        val expertLowPassFreq = ValueSliderBinding.bind(expertList.requireChild(R.id.expertLowPassFreq))
        val expertPhaseCorrection = SwitchSettingBinding.bind(expertList.requireChild(R.id.expertPhaseCorrection))
        val expertSettings = expertList.requireChild(R.id.expertSettings) as LinearLayout
        expertList.requireChild(R.id.expertSubChannelGroup) as LinearLayout
        val expertSubCount = OptionRowBinding.bind(expertList.requireChild(R.id.expertSubCount))
        // ValueSliderBinding has the factories bind, bindSecond and bindThird. Each row uses the
        // one chosen for its own layout: expertLowPassFreq uses bind, while expertSubGain and both
        // treble-trim rows use bindSecond.
        val expertSubGain = ValueSliderBinding.bindSecond(expertList.requireChild(R.id.expertSubGain))
        val expertSubPolarity = SwitchSettingBinding.bind(expertList.requireChild(R.id.expertSubPolarity))
        val expertSubSettingGroup = expertList.requireChild(R.id.expertSubSettingGroup) as LinearLayout
        val expertSubwooferChannel = ChoiceSettingBinding.bind(expertList.requireChild(R.id.expertSubwooferChannel))
        val expertSubwooferModel = SharedLayoutBinding.bindSubwoofer(expertList.requireChild(R.id.expertSubwooferModel))
        val expertSubwooferOut = CategoryHeaderBinding.bind(expertList.requireChild(R.id.expertSubwooferOut))
        val expertTitle = CategoryHeaderBinding.bind(expertList.requireChild(R.id.expertTitle))
        val expertTrebleTrimV1 = ValueSliderBinding.bindSecond(expertList.requireChild(R.id.expertTrebleTrimV1))
        val expertTrebleTrimV2 = ValueSliderBinding.bindSecond(expertList.requireChild(R.id.expertTrebleTrimV2))
        val expertWallMode = SliderSettingBinding.bind(expertList.requireChild(R.id.expertWallMode))
        // Gathers every expert row into one list binding. The twelve divider bindings share a type
        // and are passed in string order 1, 10, 11, 12, 2 … 9. That order is what decides which
        // field receives which divider, so it must match the constructor's parameters.
        val expertEqSettingList = ExpertEqSettingListBinding(
            expertList as NestedScrollView,
            expertBalance, expertBassExtension, expertDeskMode,
            expertDivider1, expertDivider10, expertDivider11, expertDivider12,
            expertDivider2, expertDivider3, expertDivider4, expertDivider5,
            expertDivider6, expertDivider7, expertDivider8, expertDivider9,
            expertHighPassFreq, expertKW1, expertLowPassFreq, expertPhaseCorrection,
            expertSettings, expertSubCount, expertSubGain, expertSubPolarity, expertSubSettingGroup,
            expertSubwooferChannel, expertSubwooferModel, expertSubwooferOut, expertTitle,
            expertTrebleTrimV1, expertTrebleTrimV2, expertWallMode
        )

        val noSpeakerConnectedMessage = view.requireChild(R.id.noSpeakerConnectedMessage) as TextView

        // The normal list is built the same way, with every row looked up beneath normalList.
        val normalList = view.requireChild(R.id.normalEqSettingList)
        val normalBalance = BalanceBinding.bind(normalList.requireChild(R.id.normalBalance))
        val normalBassExtension = OptionRowBinding.bind(normalList.requireChild(R.id.normalBassExtension))
        val normalDeskSetting = ValueSliderBinding.bindThird(normalList.requireChild(R.id.normalDeskSetting))
        val normalDeskSettingGroup = normalList.requireChild(R.id.normalDeskSettingGroup) as LinearLayout
        val normalDivider1 = DividerBinding(normalList.requireChild(R.id.normalDivider1) as FrameLayout, 0)
        val normalDivider10 = DividerBinding(normalList.requireChild(R.id.normalDivider10) as FrameLayout, 0)
        val normalDivider11 = DividerBinding(normalList.requireChild(R.id.normalDivider11) as FrameLayout, 0)
        val normalDivider2 = DividerBinding(normalList.requireChild(R.id.normalDivider2) as FrameLayout, 0)
        val normalDivider3 = DividerBinding(normalList.requireChild(R.id.normalDivider3) as FrameLayout, 0)
        val normalDivider4 = DividerBinding(normalList.requireChild(R.id.normalDivider4) as FrameLayout, 0)
        val normalDivider5 = DividerBinding(normalList.requireChild(R.id.normalDivider5) as FrameLayout, 0)
        val normalDivider6 = DividerBinding(normalList.requireChild(R.id.normalDivider6) as FrameLayout, 0)
        val normalDivider7 = DividerBinding(normalList.requireChild(R.id.normalDivider7) as FrameLayout, 0)
        val normalDivider8 = DividerBinding(normalList.requireChild(R.id.normalDivider8) as FrameLayout, 0)
        val normalDivider9 = DividerBinding(normalList.requireChild(R.id.normalDivider9) as FrameLayout, 0)
        val normalKW1 = SwitchSettingBinding.bind(normalList.requireChild(R.id.normalKW1))
        val normalSettings = normalList.requireChild(R.id.normalSettings) as LinearLayout

        // The speaker/subwoofer balance row is also bound field by field with lookups scoped to
        // it. Unlike the high-pass row, it keeps the start and end limiters, info button, subtitle
        // and title and passes them all to ValueSliderBinding.
        val balanceView = normalList.requireChild(R.id.normalSpeakerSubwooferBalance)
        val balanceCurrentValue = balanceView.requireChild(R.id.currentValue) as TextView
        val balanceEndLimiter = balanceView.requireChild(R.id.endLimiter)
        val balanceInfoButton = balanceView.requireChild(R.id.itemInfoButton) as ImageButton
        val balanceMaxValue = balanceView.requireChild(R.id.maxValueText) as TextView
        val balanceMiddleLimiter = balanceView.requireChild(R.id.middleLimiter)
        val balanceMiddleValue = balanceView.requireChild(R.id.middleValueText) as TextView
        val balanceMinValue = balanceView.requireChild(R.id.minValueText) as TextView
        val balanceStartLimiter = balanceView.requireChild(R.id.startLimiter)
        val balanceSubtitle = balanceView.requireChild(R.id.subtitle) as TextView
        val balanceTitle = balanceView.requireChild(R.id.title) as TextView
        val balanceSlider = balanceView.requireChild(R.id.valueSlider) as Slider
        val normalSpeakerSubwooferBalance = ValueSliderBinding(
            balanceView as ConstraintLayout,
            balanceCurrentValue, balanceEndLimiter, balanceInfoButton, balanceMaxValue, balanceMiddleLimiter,
            balanceMiddleValue, balanceMinValue, balanceStartLimiter, balanceSubtitle, balanceTitle,
            balanceSlider, 3
        )

        val normalSubCount = OptionRowBinding.bind(normalList.requireChild(R.id.normalSubCount))
        val normalSubSettingGroup = normalList.requireChild(R.id.normalSubSettingGroup) as LinearLayout
        val normalSubStereo = ChoiceSettingBinding.bind(normalList.requireChild(R.id.normalSubStereo))
        val normalSubStereoGroup = normalList.requireChild(R.id.normalSubStereoGroup) as LinearLayout
        val normalSubwooferGain = ValueSliderBinding.bind(normalList.requireChild(R.id.normalSubwooferGain))
        val normalSubwooferModel = SharedLayoutBinding.bindSubwoofer(normalList.requireChild(R.id.normalSubwooferModel))
        val normalTrebleTrimV1 = ValueSliderBinding.bindSecond(normalList.requireChild(R.id.normalTrebleTrimV1))
        // normalTrebleTrimV2 uses bind while normalTrebleTrimV1 uses bindSecond. The factory
        // follows each row's layout, not the setting it represents.
        val normalTrebleTrimV2 = ValueSliderBinding.bind(normalList.requireChild(R.id.normalTrebleTrimV2))
        val normalWallSetting = ValueSliderBinding.bindThird(normalList.requireChild(R.id.normalWallSetting))
        val normalWhereIsSpeaker = ChoiceSettingBinding.bind(normalList.requireChild(R.id.normalWhereIsSpeaker))
        // The eleven normal dividers are passed in the order 1, 10, 11, 2 … 9, which must match
        // the NormalEqSettingListBinding parameters.
        val normalEqSettingList = NormalEqSettingListBinding(
            normalList as NestedScrollView,
            normalBalance, normalBassExtension, normalDeskSetting, normalDeskSettingGroup,
            normalDivider1, normalDivider10, normalDivider11, normalDivider2, normalDivider3,
            normalDivider4, normalDivider5, normalDivider6, normalDivider7, normalDivider8, normalDivider9,
            normalKW1, normalSettings, normalSpeakerSubwooferBalance, normalSubCount, normalSubSettingGroup,
            normalSubStereo, normalSubStereoGroup, normalSubwooferGain, normalSubwooferModel,
            normalTrebleTrimV1, normalTrebleTrimV2, normalWallSetting, normalWhereIsSpeaker
        )

        val profileChooser = view.requireChild(R.id.profileChooser) as AppCompatSpinner

        val explainView = view.requireChild(R.id.profileTypeExplain)
        val addNewProfile = explainView.requireChild(R.id.addNewProfile) as Button
        val eqProfileExplain1 = explainView.requireChild(R.id.eqProfileExplain1) as TextView
        val eqProfileExplain2 = explainView.requireChild(R.id.eqProfileExplain2) as TextView
        val eqProfileInfoButton = explainView.requireChild(R.id.eqProfileInfoButton) as ImageButton
        // The explanation views are passed in the order add button, first line, second line, info
        // button. onViewCreated reads them back as firstView, thirdView and fourthView, so this
        // order fixes which slot holds which view.
        val profileTypeExplain = SharedLayoutBinding(
            explainView as ConstraintLayout,
            addNewProfile, eqProfileExplain1, eqProfileExplain2, eqProfileInfoButton, 6
        )

        val speakerFwTooOld = view.requireChild(R.id.speakerFwTooOld) as TextView

        val standbyView = view.requireChild(R.id.standbyState)
        val standbyExplain = standbyView.requireChild(R.id.eqProfileStandbyExplain) as TextView
        // The standby panel binding wraps a single explanation text under its ConstraintLayout
        // root.
        val standbyState = StandbyStateBinding(standbyView as ConstraintLayout, standbyExplain, 4)

        // The root binding is assembled last, once every nested binding exists, and is stored
        // through the delegate. The inflated root must be a CoordinatorLayout, or the cast throws.
        binder = FragmentEqualizerBinding(
            view as CoordinatorLayout,
            disableView, eqDefaultProfile, eqProfile, eqProfileSettingsList, eqToolbar, expertEqSettingList,
            noSpeakerConnectedMessage, normalEqSettingList, profileChooser, profileTypeExplain,
            speakerFwTooOld, standbyState
        )
        // Returns the same root view inflated above, read back through binder.
        return binder.root
    }

    /**
     * Runs after onCreateView, so binder is set. The first with block styles both lists and the
     * second wires the toolbar and profile explanation. Then the view-model flows are collected
     * and the spinner gets its adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new adapter is created each time the view is created, using the dropdown item layout
        // and the ID of its text view.
        this.adapter = EqProfileAdapter(this.requireContext(), R.layout.eq_profile_spinner_dropdown_item, R.id.text)

        with(this.presenter) {
            val binding = binder
            val expertList = binding.expertEqSettingList
            val normalList = binding.normalEqSettingList

            // Enables CHANGING animations so that siblings also animate when a group resizes, not
            // only when children are added or removed. layoutTransition is null unless the layout
            // enables animated layout changes, in which case these calls throw.
            expertList.expertSettings.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            normalList.normalSettings.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            normalList.normalSubSettingGroup.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

            // The expert title gets the speaker category text and the subwoofer-out header gets
            // its own text. The expert title and normalWhereIsSpeaker both have their top padding
            // set to 0, while other rows keep theirs.
            expertList.expertTitle.titleView.setText(R.string.setting_eq_category_speaker)
            expertList.expertTitle.root.updatePadding(top = 0)

            expertList.expertSubwooferOut.titleView.setText(R.string.setting_eq_category_subwoofer_out)

            normalList.normalWhereIsSpeaker.root.updatePadding(top = 0)

            // Collects 29 views: the 12 expert and 11 normal dividers, plus the bass-extension,
            // balance and sub-count rows of both lists. Each of them is given elevation 0.
            listOf<ViewGroup>(
                expertList.expertDivider1.root,
                expertList.expertDivider2.root,
                expertList.expertDivider3.root,
                expertList.expertDivider4.root,
                expertList.expertDivider5.root,
                expertList.expertDivider6.root,
                expertList.expertDivider7.root,
                expertList.expertDivider8.root,
                expertList.expertDivider9.root,
                expertList.expertDivider10.root,
                expertList.expertDivider11.root,
                expertList.expertDivider12.root,
                normalList.normalDivider1.root,
                normalList.normalDivider2.root,
                normalList.normalDivider3.root,
                normalList.normalDivider4.root,
                normalList.normalDivider5.root,
                normalList.normalDivider6.root,
                normalList.normalDivider7.root,
                normalList.normalDivider8.root,
                normalList.normalDivider9.root,
                normalList.normalDivider10.root,
                normalList.normalDivider11.root,
                expertList.expertBassExtension.root,
                expertList.expertBalance.root,
                expertList.expertSubCount.root,
                normalList.normalBassExtension.root,
                normalList.normalBalance.root,
                normalList.normalSubCount.root,
            )
                .forEach { it.elevation = 0.0f }
        }

        with(this.presenter) {
            val binding = binder
            // A single handler serves the toolbar menu, the add-profile button and the link inside
            // the default-profile text, so all three paths reach the same addProfile action.
            val actionHandler = ProfileActionHandler(this@EqualizerFragment)
            val context = binding.root.context

            val toolbarBinding = binding.eqToolbar
            // The toolbar slot is cast to MaterialToolbar and secondView to
            // CollapsingToolbarLayout. Either cast throws if bindMenu put different views in those
            // slots.
            val toolbar = toolbarBinding.thirdView as MaterialToolbar
            toolbar.inflateMenu(R.menu.eq_tab_menu)
            // Replaces the toolbar's overflow icon with the profile-menu drawable, and menu item
            // taps are routed to the handler's onMenuItemClick.
            toolbar.overflowIcon = ContextCompat.getDrawable(context, R.drawable.ic_eq_profile_menu)
            toolbar.setOnMenuItemClickListener(actionHandler::onMenuItemClick)
            (toolbarBinding.secondView as CollapsingToolbarLayout).title = context.getString(R.string.main_bottom_equalizer)

            val explainBinding = binding.profileTypeExplain
            (explainBinding.fourthView as ImageButton).setOnClickListener(clickListener({ toggleProfileExplanation() }, this@EqualizerFragment))
            (explainBinding.firstView as Button).setOnClickListener(clickListener(actionHandler::addProfile, this@EqualizerFragment))

            // Default profile explanation, the second line carries a link to the profile action.
            val profileLines = arrayOf<Pair<Int, LinkAction?>>(
                R.string.setting_eq_default_profile_1 to null,
                R.string.setting_eq_default_profile_2 to linkAction(actionHandler::addProfile, this@EqualizerFragment),
                R.string.setting_eq_default_profile_3 to null,
            )
            // Starts from an empty CharSequence. Each appendStringRes call receives the text so
            // far and its result replaces it. mapOf keeps insertion order, so the lines appear as
            // 1, 2, 3. A repeated resource ID would merge into one entry that keeps the last
            // value.
            var text: CharSequence = ""
            for (entry in mapOf(*profileLines).entries) {
                text = appendStringRes(text, context, entry.key, entry.value, true)
            }
            val defaultProfile = binding.eqDefaultProfile
            defaultProfile.text = text
            // LinkMovementMethod makes the link spans respond to taps. Without it, the link in the
            // second line would be drawn but not clickable.
            defaultProfile.movementMethod = LinkMovementMethod()
        }

        // Each collector is constructed with this fragment, and collection is tied to the fragment
        // lifecycle through collectWithLifecycle. Collection starts only after binder and adapter
        // are ready.
        collectWithLifecycle(this.viewModel.uiState, block = UiStateCollector(this))
        collectWithLifecycle(this.viewModel.eqFragmentEvents, block = ShowEqFragmentContinuation(this))
        collectWithLifecycle(this.viewModel.dspDialogEvents, block = ShowDspDialogContinuation(this))
        collectWithLifecycle(this.viewModel.profileDialogEvents, block = ShowProfileDialogContinuation(this))
        collectWithLifecycle(this.viewModel.profileFragmentEvents, block = ShowProfileFragmentContinuation(this))
        collectWithLifecycle(this.viewModel.subwooferModelsEvent, block = ShowModelsDialogCoroutine(this))
        collectWithLifecycle(this.viewModel.setupVariationEvent, block = SetupVariationDialogCoroutine(this))
        collectWithLifecycle(this.viewModel.maxProfilesEvent, block = ToggleDialogCoroutine(this))
        collectWithLifecycle(this.viewModel.profileListState, block = ProfileListCollector(this))

        // AdapterView reports -1 (INVALID_POSITION) when no item is selected, for example before
        // any adapter is set. The new adapter is attached only in that case, so an existing
        // selection is not reset.
        val profileChooser = this.binder.profileChooser
        val selectedItemPosition = profileChooser.selectedItemPosition
        AppLog.debug("Selected position $selectedItemPosition")
        if (selectedItemPosition == -1) {
            profileChooser.adapter = this.adapter
        }
        // The listener is called on every global layout pass of this view tree. It is added here
        // and not removed anywhere in this class.
        profileChooser.viewTreeObserver.addOnGlobalLayoutListener(SpinnerLayoutListener(profileChooser))
    }

    /** Shows or hides the second line of the profile explanation when its info button is tapped. */
    private fun toggleProfileExplanation() {
        // thirdView is the second explanation line, eqProfileExplain2, in the order used by
        // onCreateView.
        val second = (binder.profileTypeExplain.thirdView as TextView)
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE. Hiding uses GONE, so
        // the line gives up its space and the views below it move up.
        second.visibility = if (second.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}

/*
 * Turns the speaker preferences screen into one object of typed fields. inflate creates the
 * CoordinatorLayout root and passes it to bind, which finds each required view by ID. For each
 * included row, bind hands the row's root to the bind method of the matching nested binding. Each
 * nested binding searches only beneath the view it is given, so child IDs that repeat across rows
 * resolve inside their own row. Any missing view ends the whole pass with a NullPointerException
 * built by missing, naming that view's resource. Nothing is cached between instances, so each bind
 * call does a fresh lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import com.dravovex.connect.widget.SettingSourceButton;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * The views of fragment_speaker_preferences, with one binding for each included row.
 */
public final class ZenbeNoFragmentBinding implements ViewBinding {
    /**
     * The root is private and reached through getRoot, which returns it as a CoordinatorLayout so
     * callers need no cast.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * toolbar, sectionsContainer and standbySection are plain views found directly under the root.
     * Each field after them wraps an included layout in a nested binding.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout sectionsContainer;

    @NonNull
    public final LinearLayout standbySection;

    /**
     * standbyMode and secondWakeupSource each have a binding type of their own, because their
     * layouts hold groups of SettingSourceButton views rather than one switch.
     */
    @NonNull
    public final StandbyModeBinding standbyMode;

    @NonNull
    public final WakeupSourceBinding secondWakeupSource;

    /**
     * The nine ToggleRowBinding fields share one row shape, so each exposes the same four child
     * fields. Which setting a row stands for is known only from the field that holds it.
     */
    @NonNull
    public final ToggleRowBinding autoSwitchToTv;

    @NonNull
    public final ToggleRowBinding standbyLed;

    @NonNull
    public final ToggleRowBinding startupTone;

    @NonNull
    public final ToggleRowBinding topPanelLock;

    @NonNull
    public final ToggleRowBinding cableMode;

    @NonNull
    public final ToggleRowBinding masterChannel;

    @NonNull
    public final ToggleRowBinding usbCharging;

    @NonNull
    public final ToggleRowBinding subwooferForceOn;

    @NonNull
    public final ToggleRowBinding subwooferForceOnKw1;

    /**
     * Four section titles, each a SectionTitleBinding around one TextView, so their text is set
     * through titleView.
     */
    @NonNull
    public final SectionTitleBinding powerSaverSectionTitle;

    @NonNull
    public final SectionTitleBinding doNotDisturbSectionTitle;

    @NonNull
    public final SectionTitleBinding speakerSystemSectionTitle;

    @NonNull
    public final SectionTitleBinding subwooferSystemSectionTitle;

    /**
     * Seven dividers, each a DividerBinding whose only child is dividerView, typed as a plain
     * View.
     */
    @NonNull
    public final DividerBinding autoSwitchDivider;

    @NonNull
    public final DividerBinding powerSaverDivider;

    @NonNull
    public final DividerBinding doNotDisturbDivider;

    @NonNull
    public final DividerBinding speakerSystemDivider;

    @NonNull
    public final DividerBinding cableModeDivider;

    @NonNull
    public final DividerBinding usbChargingDivider;

    @NonNull
    public final DividerBinding subwooferDivider;

    @NonNull
    public final FooterBinding footer;

    /**
     * The constructor is private, so bind is the only way to make an instance, and each value it
     * receives has already passed a null check there.
     */
    private ZenbeNoFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout sectionsContainer, @NonNull LinearLayout standbySection, @NonNull StandbyModeBinding standbyMode, @NonNull WakeupSourceBinding secondWakeupSource, @NonNull ToggleRowBinding autoSwitchToTv, @NonNull ToggleRowBinding standbyLed, @NonNull ToggleRowBinding startupTone, @NonNull ToggleRowBinding topPanelLock, @NonNull ToggleRowBinding cableMode, @NonNull ToggleRowBinding masterChannel, @NonNull ToggleRowBinding usbCharging, @NonNull ToggleRowBinding subwooferForceOn, @NonNull ToggleRowBinding subwooferForceOnKw1, @NonNull SectionTitleBinding powerSaverSectionTitle, @NonNull SectionTitleBinding doNotDisturbSectionTitle, @NonNull SectionTitleBinding speakerSystemSectionTitle, @NonNull SectionTitleBinding subwooferSystemSectionTitle, @NonNull DividerBinding autoSwitchDivider, @NonNull DividerBinding powerSaverDivider, @NonNull DividerBinding doNotDisturbDivider, @NonNull DividerBinding speakerSystemDivider, @NonNull DividerBinding cableModeDivider, @NonNull DividerBinding usbChargingDivider, @NonNull DividerBinding subwooferDivider, @NonNull FooterBinding footer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.sectionsContainer = sectionsContainer;
        this.standbySection = standbySection;
        this.standbyMode = standbyMode;
        this.secondWakeupSource = secondWakeupSource;
        this.autoSwitchToTv = autoSwitchToTv;
        this.standbyLed = standbyLed;
        this.startupTone = startupTone;
        this.topPanelLock = topPanelLock;
        this.cableMode = cableMode;
        this.masterChannel = masterChannel;
        this.usbCharging = usbCharging;
        this.subwooferForceOn = subwooferForceOn;
        this.subwooferForceOnKw1 = subwooferForceOnKw1;
        this.powerSaverSectionTitle = powerSaverSectionTitle;
        this.doNotDisturbSectionTitle = doNotDisturbSectionTitle;
        this.speakerSystemSectionTitle = speakerSystemSectionTitle;
        this.subwooferSystemSectionTitle = subwooferSystemSectionTitle;
        this.autoSwitchDivider = autoSwitchDivider;
        this.powerSaverDivider = powerSaverDivider;
        this.doNotDisturbDivider = doNotDisturbDivider;
        this.speakerSystemDivider = speakerSystemDivider;
        this.cableModeDivider = cableModeDivider;
        this.usbChargingDivider = usbChargingDivider;
        this.subwooferDivider = subwooferDivider;
        this.footer = footer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Always inflates without attaching and adds the root afterwards, so the inflater uses parent
     * only to build the root's layout params. attachToParent true with a null parent throws
     * NullPointerException at addView.
     */
    @NonNull
    public static ZenbeNoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_speaker_preferences, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the new root whether or not it was attached, so the returned binding is
        // the same either way.
        return bind(root);
    }

    @NonNull
    public static ZenbeNoFragmentBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that, when a lookup fails, the throw passes
        // missing the exact ID that was not found.
        int id;
        // The lookups run in field order from toolbar to footer, so when several views are
        // missing, the exception names the earliest one in that order.
        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw missing(rootView, id);
        }
        id = R.id.sectionsContainer;
        LinearLayout sectionsContainer = ViewBindings.findChildViewById(rootView, id);
        if (sectionsContainer == null) {
            throw missing(rootView, id);
        }
        id = R.id.standbySection;
        LinearLayout standbySection = ViewBindings.findChildViewById(rootView, id);
        if (standbySection == null) {
            throw missing(rootView, id);
        }
        // Included rows are found as plain View and handed to the nested bind, which casts the row
        // root to that binding's root type. A row root of another layout type fails there with
        // ClassCastException.
        id = R.id.standbyMode;
        View standbyModeView = ViewBindings.findChildViewById(rootView, id);
        if (standbyModeView == null) {
            throw missing(rootView, id);
        }
        // The nested bind runs right after its row is found and before the next row is sought. So
        // a view missing inside standbyMode is reported before any later top-level view is
        // checked.
        StandbyModeBinding standbyMode = StandbyModeBinding.bind(standbyModeView);
        id = R.id.secondWakeupSource;
        View secondWakeupSourceView = ViewBindings.findChildViewById(rootView, id);
        if (secondWakeupSourceView == null) {
            throw missing(rootView, id);
        }
        // secondWakeupSource needs eleven views: the row root found here plus the ten children
        // that WakeupSourceBinding.bind looks up.
        WakeupSourceBinding secondWakeupSource = WakeupSourceBinding.bind(secondWakeupSourceView);
        id = R.id.autoSwitchToTv;
        View autoSwitchToTvView = ViewBindings.findChildViewById(rootView, id);
        if (autoSwitchToTvView == null) {
            throw missing(rootView, id);
        }
        // Each toggle row is bound from its own root, so its child IDs are resolved inside that
        // row. For example, the toggle found for standbyLed is the MaterialSwitch under the
        // standbyLed row, even though startupTone's row holds a view with the same ID.
        ToggleRowBinding autoSwitchToTv = ToggleRowBinding.bind(autoSwitchToTvView);
        id = R.id.standbyLed;
        View standbyLedView = ViewBindings.findChildViewById(rootView, id);
        if (standbyLedView == null) {
            throw missing(rootView, id);
        }
        ToggleRowBinding standbyLed = ToggleRowBinding.bind(standbyLedView);
        id = R.id.startupTone;
        View startupToneView = ViewBindings.findChildViewById(rootView, id);
        if (startupToneView == null) {
            throw missing(rootView, id);
        }
        ToggleRowBinding startupTone = ToggleRowBinding.bind(startupToneView);
        id = R.id.topPanelLock;
        View topPanelLockView = ViewBindings.findChildViewById(rootView, id);
        if (topPanelLockView == null) {
            throw missing(rootView, id);
        }
        ToggleRowBinding topPanelLock = ToggleRowBinding.bind(topPanelLockView);
        id = R.id.cableMode;
        View cableModeView = ViewBindings.findChildViewById(rootView, id);
        if (cableModeView == null) {
            throw missing(rootView, id);
        }
        ToggleRowBinding cableMode = ToggleRowBinding.bind(cableModeView);
        id = R.id.masterChannel;
        View masterChannelView = ViewBindings.findChildViewById(rootView, id);
        if (masterChannelView == null) {
            throw missing(rootView, id);
        }
        ToggleRowBinding masterChannel = ToggleRowBinding.bind(masterChannelView);
        id = R.id.usbCharging;
        View usbChargingView = ViewBindings.findChildViewById(rootView, id);
        if (usbChargingView == null) {
            throw missing(rootView, id);
        }
        ToggleRowBinding usbCharging = ToggleRowBinding.bind(usbChargingView);
        id = R.id.subwooferForceOn;
        View subwooferForceOnView = ViewBindings.findChildViewById(rootView, id);
        if (subwooferForceOnView == null) {
            throw missing(rootView, id);
        }
        ToggleRowBinding subwooferForceOn = ToggleRowBinding.bind(subwooferForceOnView);
        // subwooferForceOnKw1 is a separate row from subwooferForceOn and is required just as
        // strictly, so a layout lacking either one fails the whole bind.
        id = R.id.subwooferForceOnKw1;
        View subwooferForceOnKw1View = ViewBindings.findChildViewById(rootView, id);
        if (subwooferForceOnKw1View == null) {
            throw missing(rootView, id);
        }
        ToggleRowBinding subwooferForceOnKw1 = ToggleRowBinding.bind(subwooferForceOnKw1View);
        id = R.id.powerSaverSectionTitle;
        View powerSaverSectionTitleView = ViewBindings.findChildViewById(rootView, id);
        if (powerSaverSectionTitleView == null) {
            throw missing(rootView, id);
        }
        SectionTitleBinding powerSaverSectionTitle = SectionTitleBinding.bind(powerSaverSectionTitleView);
        id = R.id.doNotDisturbSectionTitle;
        View doNotDisturbSectionTitleView = ViewBindings.findChildViewById(rootView, id);
        if (doNotDisturbSectionTitleView == null) {
            throw missing(rootView, id);
        }
        SectionTitleBinding doNotDisturbSectionTitle = SectionTitleBinding.bind(doNotDisturbSectionTitleView);
        id = R.id.speakerSystemSectionTitle;
        View speakerSystemSectionTitleView = ViewBindings.findChildViewById(rootView, id);
        if (speakerSystemSectionTitleView == null) {
            throw missing(rootView, id);
        }
        SectionTitleBinding speakerSystemSectionTitle = SectionTitleBinding.bind(speakerSystemSectionTitleView);
        id = R.id.subwooferSystemSectionTitle;
        View subwooferSystemSectionTitleView = ViewBindings.findChildViewById(rootView, id);
        if (subwooferSystemSectionTitleView == null) {
            throw missing(rootView, id);
        }
        SectionTitleBinding subwooferSystemSectionTitle = SectionTitleBinding.bind(subwooferSystemSectionTitleView);
        // The divider lookups follow the titles. A divider row with no dividerView child fails
        // inside DividerBinding.bind even when the divider row itself is present.
        id = R.id.autoSwitchDivider;
        View autoSwitchDividerView = ViewBindings.findChildViewById(rootView, id);
        if (autoSwitchDividerView == null) {
            throw missing(rootView, id);
        }
        DividerBinding autoSwitchDivider = DividerBinding.bind(autoSwitchDividerView);
        id = R.id.powerSaverDivider;
        View powerSaverDividerView = ViewBindings.findChildViewById(rootView, id);
        if (powerSaverDividerView == null) {
            throw missing(rootView, id);
        }
        DividerBinding powerSaverDivider = DividerBinding.bind(powerSaverDividerView);
        id = R.id.doNotDisturbDivider;
        View doNotDisturbDividerView = ViewBindings.findChildViewById(rootView, id);
        if (doNotDisturbDividerView == null) {
            throw missing(rootView, id);
        }
        DividerBinding doNotDisturbDivider = DividerBinding.bind(doNotDisturbDividerView);
        id = R.id.speakerSystemDivider;
        View speakerSystemDividerView = ViewBindings.findChildViewById(rootView, id);
        if (speakerSystemDividerView == null) {
            throw missing(rootView, id);
        }
        DividerBinding speakerSystemDivider = DividerBinding.bind(speakerSystemDividerView);
        id = R.id.cableModeDivider;
        View cableModeDividerView = ViewBindings.findChildViewById(rootView, id);
        if (cableModeDividerView == null) {
            throw missing(rootView, id);
        }
        DividerBinding cableModeDivider = DividerBinding.bind(cableModeDividerView);
        id = R.id.usbChargingDivider;
        View usbChargingDividerView = ViewBindings.findChildViewById(rootView, id);
        if (usbChargingDividerView == null) {
            throw missing(rootView, id);
        }
        DividerBinding usbChargingDivider = DividerBinding.bind(usbChargingDividerView);
        id = R.id.subwooferDivider;
        View subwooferDividerView = ViewBindings.findChildViewById(rootView, id);
        if (subwooferDividerView == null) {
            throw missing(rootView, id);
        }
        DividerBinding subwooferDivider = DividerBinding.bind(subwooferDividerView);
        // footer is the last lookup, so it is reported as missing only when every other required
        // view is present.
        id = R.id.footer;
        View footerView = ViewBindings.findChildViewById(rootView, id);
        if (footerView == null) {
            throw missing(rootView, id);
        }
        FooterBinding footer = FooterBinding.bind(footerView);
        // The cast to CoordinatorLayout comes after all lookups, so a root of another type is
        // detected only after each child has been found.
        return new ZenbeNoFragmentBinding((CoordinatorLayout) rootView, toolbar, sectionsContainer, standbySection, standbyMode, secondWakeupSource, autoSwitchToTv, standbyLed, startupTone, topPanelLock, cableMode, masterChannel, usbCharging, subwooferForceOn, subwooferForceOnKw1, powerSaverSectionTitle, doNotDisturbSectionTitle, speakerSystemSectionTitle, subwooferSystemSectionTitle, autoSwitchDivider, powerSaverDivider, doNotDisturbDivider, speakerSystemDivider, cableModeDivider, usbChargingDivider, subwooferDivider, footer);
    }

    /**
     * Builds the exception that each bind method throws but does not throw it itself, so callers
     * write throw missing(...) and the compiler sees the branch end. The message carries the full
     * resource name from getResourceName, in the form package:id/name. The nested binding classes
     * can call it, because private static members of the outer class are visible to them.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /** A row of view_speaker_prefs_toggle: title, subtitle, hint button and switch. */
    public static final class ToggleRowBinding implements ViewBinding {
        /**
         * rootView is the row's ConstraintLayout. bind casts the row root to that type, so a
         * toggle row must have it at its top.
         */
        @NonNull
        private final ConstraintLayout rootView;
        /**
         * secondView holds the view found under primaryText, thirdView the one under
         * secondaryText, fourthView the one under hintButton and fifthView the one under toggle.
         * The field names differ from the IDs, so go by the constructor for the mapping.
         */
        @NonNull
        public final TextView secondView;
        @NonNull
        public final TextView thirdView;
        @NonNull
        public final ImageView fourthView;
        @NonNull
        public final MaterialSwitch fifthView;

        /**
         * primaryText and secondaryText are both TextView, so a call that swapped them would still
         * compile and only put the two texts in each other's fields.
         */
        private ToggleRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull ImageView hintButton, @NonNull MaterialSwitch toggle) {
            this.rootView = rootView;
            this.secondView = primaryText;
            this.thirdView = secondaryText;
            this.fourthView = hintButton;
            this.fifthView = toggle;
        }

        @Override
        @NonNull
        public ConstraintLayout getRoot() {
            return rootView;
        }

        /**
         * Looks up the four children in the order primaryText, secondaryText, hintButton, toggle,
         * beneath the given row only, and throws for the first one missing.
         */
        @NonNull
        public static ToggleRowBinding bind(@NonNull View rootView) {
            int id;
            id = R.id.primaryText;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                throw missing(rootView, id);
            }
            id = R.id.secondaryText;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                throw missing(rootView, id);
            }
            id = R.id.hintButton;
            ImageView hintButton = ViewBindings.findChildViewById(rootView, id);
            if (hintButton == null) {
                throw missing(rootView, id);
            }
            id = R.id.toggle;
            MaterialSwitch toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                throw missing(rootView, id);
            }
            return new ToggleRowBinding((ConstraintLayout) rootView, primaryText, secondaryText, hintButton, toggle);
        }
    }

    /** The auto standby choice of view_speaker_prefs_standby_mode. */
    public static final class StandbyModeBinding implements ViewBinding {
        /**
         * rootView is the LinearLayout holding the four standby choices; bind casts the given view
         * to that type.
         */
        @NonNull
        private final LinearLayout rootView;
        @NonNull
        public final SettingSourceButton standby20Button;
        @NonNull
        public final SettingSourceButton standby30Button;
        @NonNull
        public final SettingSourceButton standby60Button;
        @NonNull
        public final SettingSourceButton standbyNoneButton;

        private StandbyModeBinding(@NonNull LinearLayout rootView, @NonNull SettingSourceButton standby20Button, @NonNull SettingSourceButton standby30Button, @NonNull SettingSourceButton standby60Button, @NonNull SettingSourceButton standbyNoneButton) {
            this.rootView = rootView;
            this.standby20Button = standby20Button;
            this.standby30Button = standby30Button;
            this.standby60Button = standby60Button;
            this.standbyNoneButton = standbyNoneButton;
        }

        @Override
        @NonNull
        public LinearLayout getRoot() {
            return rootView;
        }

        /**
         * All four buttons are required SettingSourceButton views. bind checks them in field order
         * from standby20Button to standbyNoneButton and casts the root to LinearLayout only after
         * all four are found.
         */
        @NonNull
        public static StandbyModeBinding bind(@NonNull View rootView) {
            int id;
            id = R.id.standby20Button;
            SettingSourceButton standby20Button = ViewBindings.findChildViewById(rootView, id);
            if (standby20Button == null) {
                throw missing(rootView, id);
            }
            id = R.id.standby30Button;
            SettingSourceButton standby30Button = ViewBindings.findChildViewById(rootView, id);
            if (standby30Button == null) {
                throw missing(rootView, id);
            }
            id = R.id.standby60Button;
            SettingSourceButton standby60Button = ViewBindings.findChildViewById(rootView, id);
            if (standby60Button == null) {
                throw missing(rootView, id);
            }
            id = R.id.standbyNoneButton;
            SettingSourceButton standbyNoneButton = ViewBindings.findChildViewById(rootView, id);
            if (standbyNoneButton == null) {
                throw missing(rootView, id);
            }
            return new StandbyModeBinding((LinearLayout) rootView, standby20Button, standby30Button, standby60Button, standbyNoneButton);
        }
    }

    /** The second wake-up source choice of view_speaker_prefs_wakeup_source. */
    public static final class WakeupSourceBinding implements ViewBinding {
        /**
         * The seven source buttons are found from this root, not from secondWakeupContainer, so
         * they only need to lie somewhere beneath the block.
         */
        @NonNull
        private final LinearLayout rootView;
        @NonNull
        public final TextView secondWakeupTitle;
        @NonNull
        public final ImageView wakeupSourceInfo;
        @NonNull
        public final LinearLayout secondWakeupContainer;
        /**
         * defaultButton through usbButton are seven SettingSourceButton fields with no list or
         * group here, so code that handles them together has to name each one.
         */
        @NonNull
        public final SettingSourceButton defaultButton;
        @NonNull
        public final SettingSourceButton bluetoothButton;
        @NonNull
        public final SettingSourceButton tvButton;
        @NonNull
        public final SettingSourceButton opticalButton;
        @NonNull
        public final SettingSourceButton coaxialButton;
        @NonNull
        public final SettingSourceButton analogButton;
        @NonNull
        public final SettingSourceButton usbButton;

        /**
         * Parameter order matches field order. Because seven parameters share the
         * SettingSourceButton type, swapped arguments would compile and fill the wrong fields.
         */
        private WakeupSourceBinding(@NonNull LinearLayout rootView, @NonNull TextView secondWakeupTitle, @NonNull ImageView wakeupSourceInfo, @NonNull LinearLayout secondWakeupContainer, @NonNull SettingSourceButton defaultButton, @NonNull SettingSourceButton bluetoothButton, @NonNull SettingSourceButton tvButton, @NonNull SettingSourceButton opticalButton, @NonNull SettingSourceButton coaxialButton, @NonNull SettingSourceButton analogButton, @NonNull SettingSourceButton usbButton) {
            this.rootView = rootView;
            this.secondWakeupTitle = secondWakeupTitle;
            this.wakeupSourceInfo = wakeupSourceInfo;
            this.secondWakeupContainer = secondWakeupContainer;
            this.defaultButton = defaultButton;
            this.bluetoothButton = bluetoothButton;
            this.tvButton = tvButton;
            this.opticalButton = opticalButton;
            this.coaxialButton = coaxialButton;
            this.analogButton = analogButton;
            this.usbButton = usbButton;
        }

        @Override
        @NonNull
        public LinearLayout getRoot() {
            return rootView;
        }

        /**
         * Checks the ten children in field order, secondWakeupTitle first and usbButton last, and
         * throws for the first one that is absent.
         */
        @NonNull
        public static WakeupSourceBinding bind(@NonNull View rootView) {
            int id;
            id = R.id.secondWakeupTitle;
            TextView secondWakeupTitle = ViewBindings.findChildViewById(rootView, id);
            if (secondWakeupTitle == null) {
                throw missing(rootView, id);
            }
            id = R.id.wakeupSourceInfo;
            ImageView wakeupSourceInfo = ViewBindings.findChildViewById(rootView, id);
            if (wakeupSourceInfo == null) {
                throw missing(rootView, id);
            }
            id = R.id.secondWakeupContainer;
            LinearLayout secondWakeupContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondWakeupContainer == null) {
                throw missing(rootView, id);
            }
            id = R.id.defaultButton;
            SettingSourceButton defaultButton = ViewBindings.findChildViewById(rootView, id);
            if (defaultButton == null) {
                throw missing(rootView, id);
            }
            id = R.id.bluetoothButton;
            SettingSourceButton bluetoothButton = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothButton == null) {
                throw missing(rootView, id);
            }
            id = R.id.tvButton;
            SettingSourceButton tvButton = ViewBindings.findChildViewById(rootView, id);
            if (tvButton == null) {
                throw missing(rootView, id);
            }
            id = R.id.opticalButton;
            SettingSourceButton opticalButton = ViewBindings.findChildViewById(rootView, id);
            if (opticalButton == null) {
                throw missing(rootView, id);
            }
            id = R.id.coaxialButton;
            SettingSourceButton coaxialButton = ViewBindings.findChildViewById(rootView, id);
            if (coaxialButton == null) {
                throw missing(rootView, id);
            }
            id = R.id.analogButton;
            SettingSourceButton analogButton = ViewBindings.findChildViewById(rootView, id);
            if (analogButton == null) {
                throw missing(rootView, id);
            }
            id = R.id.usbButton;
            SettingSourceButton usbButton = ViewBindings.findChildViewById(rootView, id);
            if (usbButton == null) {
                throw missing(rootView, id);
            }
            // The root is cast to LinearLayout only after all ten children are found.
            return new WakeupSourceBinding((LinearLayout) rootView, secondWakeupTitle, wakeupSourceInfo, secondWakeupContainer, defaultButton, bluetoothButton, tvButton, opticalButton, coaxialButton, analogButton, usbButton);
        }
    }

    /** A section title of view_speaker_prefs_section_title. */
    public static final class SectionTitleBinding implements ViewBinding {
        /**
         * The title row's root is a FrameLayout and bind casts to it, so a section title layout
         * with another root type fails with ClassCastException.
         */
        @NonNull
        private final FrameLayout rootView;
        @NonNull
        public final TextView titleView;

        private SectionTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView titleView) {
            this.rootView = rootView;
            this.titleView = titleView;
        }

        @Override
        @NonNull
        public FrameLayout getRoot() {
            return rootView;
        }

        @NonNull
        public static SectionTitleBinding bind(@NonNull View rootView) {
            int id;
            // Each section title row must hold its own titleView. Four title rows mean four
            // separate lookups, one per row.
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                throw missing(rootView, id);
            }
            return new SectionTitleBinding((FrameLayout) rootView, titleView);
        }
    }

    /** A section divider of view_speaker_prefs_divider. */
    public static final class DividerBinding implements ViewBinding {
        @NonNull
        private final FrameLayout rootView;
        /**
         * dividerView is kept as a plain View, so a view of any type carrying the dividerView ID
         * satisfies the lookup.
         */
        @NonNull
        public final View dividerView;

        private DividerBinding(@NonNull FrameLayout rootView, @NonNull View dividerView) {
            this.rootView = rootView;
            this.dividerView = dividerView;
        }

        @Override
        @NonNull
        public FrameLayout getRoot() {
            return rootView;
        }

        @NonNull
        public static DividerBinding bind(@NonNull View rootView) {
            int id;
            // The ID is searched beneath this divider row only, so each of the seven divider rows
            // must contain its own view with this ID.
            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                throw missing(rootView, id);
            }
            return new DividerBinding((FrameLayout) rootView, dividerView);
        }
    }

    /** The footer of view_speaker_prefs_footer. */
    public static final class FooterBinding implements ViewBinding {
        @NonNull
        private final FrameLayout rootView;
        /**
         * firstView holds the view found by the footerText ID. It is passed in as footerText and
         * stored under this other name, so the footer text is reached as footer.firstView.
         */
        @NonNull
        public final TextView firstView;

        private FooterBinding(@NonNull FrameLayout rootView, @NonNull TextView footerText) {
            this.rootView = rootView;
            this.firstView = footerText;
        }

        @Override
        @NonNull
        public FrameLayout getRoot() {
            return rootView;
        }

        /**
         * Like the other nested binds, this one requires one child and casts the root to
         * FrameLayout. The footerText lookup is its only check.
         */
        @NonNull
        public static FooterBinding bind(@NonNull View rootView) {
            int id;
            id = R.id.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                throw missing(rootView, id);
            }
            return new FooterBinding((FrameLayout) rootView, footerText);
        }
    }
}

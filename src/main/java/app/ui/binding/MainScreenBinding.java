package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dravovex.connect.widget.NonInterceptingMotionLayout;


/**
 * Plain holder. Nothing here checks arguments, so any field is null if a caller passes null.
 */
public final class MainScreenBinding implements ViewBinding {

    public final NonInterceptingMotionLayout motionLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final ImageButton backButton;

    public final ImageButton menuButton;

    public final ImageView logoImage;

    public final ImageButton searchButton;

    public final OnboardingStepBinding footerPanel;

    public final StepIndicatorBinding hintPanel;

    public final SeekBar volumeSeekBar;

    public final BottomNavigationView bottomNav;

    public final ItemBinding firstPanel;

    public final ItemBinding secondPanel;

    public final ItemBinding sidePanel;

    public final ImageView artImage;

    public final ImageView badgeImage;

    public final ImageView iconImage;

    public final TextView leftLabel;

    public final ImageView leftImage;

    public final TextView rightLabel;

    public final ImageView rightImage;

    public final NonInterceptingMotionLayout secondMotionLayout;

    public final ImageButton closeButton;

    /**
     * Parameter order differs from field order, and many parameters share a type: four
     * ImageButtons, six ImageViews, four TextViews, three ItemBindings and two motion layouts.
     * Swapping two arguments of the same type still compiles and puts views in the wrong fields,
     * so callers must follow this exact order. For example, secondMotionLayout comes second,
     * before titleText.
     */
    public MainScreenBinding(
            NonInterceptingMotionLayout motionLayout,
            NonInterceptingMotionLayout secondMotionLayout,
            TextView titleText,
            TextView subtitleText,
            ImageButton backButton,
            ImageButton menuButton,
            ImageView logoImage,
            ImageButton searchButton,
            BottomNavigationView bottomNav,
            ItemBinding firstPanel,
            SeekBar volumeSeekBar,
            ItemBinding secondPanel,
            ImageView artImage,
            ImageView badgeImage,
            ImageView iconImage,
            ImageButton closeButton,
            OnboardingStepBinding footerPanel,
            ItemBinding sidePanel,
            ImageView leftImage,
            ImageView rightImage,
            TextView leftLabel,
            TextView rightLabel,
            StepIndicatorBinding hintPanel
    ) {
        this.motionLayout = motionLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.logoImage = logoImage;
        this.searchButton = searchButton;
        this.footerPanel = footerPanel;
        this.hintPanel = hintPanel;
        this.volumeSeekBar = volumeSeekBar;
        this.bottomNav = bottomNav;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.sidePanel = sidePanel;
        this.artImage = artImage;
        this.badgeImage = badgeImage;
        this.iconImage = iconImage;
        this.leftLabel = leftLabel;
        this.leftImage = leftImage;
        this.rightLabel = rightLabel;
        this.rightImage = rightImage;
        this.secondMotionLayout = secondMotionLayout;
        this.closeButton = closeButton;
    }

    @Override
    public NonInterceptingMotionLayout getRoot() {
        return motionLayout;
    }
}

/*
 * Holds typed references to the views of the activity_main_with_player layout. inflate turns the
 * layout resource into a view tree, optionally adds it to a parent, and hands the root to bind.
 * bind fetches each required child by id in a fixed order, builds the five nested bindings from
 * their container views, and passes all 44 references to the private constructor. An instance
 * exists only after every lookup has succeeded; the first id that cannot be found aborts the whole
 * bind with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import com.dravovex.connect.databinding.MicroPlayerControlsBinding;
import com.dravovex.connect.databinding.MicroPlayerTextBinding;
import com.dravovex.connect.databinding.PlaybackControlsBinding;
import com.dravovex.connect.databinding.PlaybackTimeInfoBinding;
import com.dravovex.connect.databinding.VolumeControlBinding;
import com.dravovex.connect.widget.NonInterceptingMotionLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Immutable once built: every field is final and is set exactly once by the private constructor.
 */
public final class MainScreenBinding implements ViewBinding {
    /**
     * Kept private and typed as NonInterceptingMotionLayout; callers reach it only through
     * getRoot, which returns this exact object.
     */
    @NonNull
    private final NonInterceptingMotionLayout rootView;

    /**
     * First id that bind checks. Lookups run in the same order as these fields, so a missing view
     * is reported only if every field above it was found.
     */
    @NonNull
    public final TextView artistName;

    /**
     * Bound from R.id.artistNameContainer as a FrameLayout; a different widget class under that id
     * makes bind throw ClassCastException.
     */
    @NonNull
    public final FrameLayout artistNameContainer;

    /**
     * Bound from R.id.artistName_full; the id keeps the underscore that the field name drops,
     * which matters when you search the layout for it.
     */
    @NonNull
    public final TextView artistNameFull;

    @NonNull
    public final FrameLayout artistNameFullContainer;

    /**
     * A ConstraintLayout Barrier draws nothing but is still a required lookup, so removing it from
     * the layout makes bind throw.
     */
    @NonNull
    public final Barrier barrierForArtistNameFull;

    @NonNull
    public final ImageButton collapseButton;

    /**
     * One of four Barrier fields, and each one is as required as any visible view.
     */
    @NonNull
    public final Barrier favAndContextBottomBarrierFull;

    @NonNull
    public final Barrier favAndContextTopBarrierFull;

    /**
     * Bound from R.id.favorite_full as an ImageButton, while favoriteMidsize below is a plain
     * ImageView from R.id.favorite_midsize.
     */
    @NonNull
    public final ImageButton favoriteFull;

    @NonNull
    public final FrameLayout favoriteFullWrap;

    @NonNull
    public final ImageView favoriteMidsize;

    /**
     * A FragmentContainerView found like any other child; bind only stores it and places no
     * fragment in it.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ConstraintLayout fullNamesAndContextHolder;

    @NonNull
    public final ConstraintLayout fullPlayerMeta;

    @NonNull
    public final ImageButton fullPlayerSwitch;

    /**
     * The BottomNavigationView under R.id.mainBottomBar; bind attaches no menu or listener and
     * only stores the reference.
     */
    @NonNull
    public final BottomNavigationView mainBottomBar;

    /**
     * Not a view but a nested binding, built by MicroPlayerControlsBinding.bind from the view
     * found under R.id.micro_controls.
     */
    @NonNull
    public final MicroPlayerControlsBinding microControls;

    @NonNull
    public final LinearLayout microPlayerViewsHolder;

    /**
     * A SeekBar bound from R.id.micro_playtime; bind sets no range, progress or listener on it.
     */
    @NonNull
    public final SeekBar microPlaytime;

    @NonNull
    public final FrameLayout microPlaytimeHolder;

    /**
     * Nested binding made by MicroPlayerTextBinding.bind from the view under R.id.micro_text.
     */
    @NonNull
    public final MicroPlayerTextBinding microText;

    @NonNull
    public final ConstraintLayout midsizeMetaInfo;

    @NonNull
    public final FrameLayout minimizedSpotifyCover;

    @NonNull
    public final ImageView minimizedSpotifyCoverImage;

    @NonNull
    public final ImageView musicQualityLogoFull;

    @NonNull
    public final ImageView musicQualityLogoMidsize;

    /**
     * This Button and openAppButtonHolder are both required lookups, checked one right after the
     * other.
     */
    @NonNull
    public final Button openAppButton;

    @NonNull
    public final FrameLayout openAppButtonHolder;

    /**
     * ImageButton from R.id.playQueueButton. Its holder comes from R.id.playQueueButton_container,
     * whose id form differs from the field name.
     */
    @NonNull
    public final ImageButton playQueueButton;

    @NonNull
    public final FrameLayout playQueueButtonContainer;

    @NonNull
    public final LinearLayout playbackAndControls;

    /**
     * Nested binding produced by PlaybackControlsBinding.bind from the view under
     * R.id.playbackControls.
     */
    @NonNull
    public final PlaybackControlsBinding playbackControls;

    /**
     * Nested binding produced by PlaybackTimeInfoBinding.bind from the view under
     * R.id.playbackTimeInfo.
     */
    @NonNull
    public final PlaybackTimeInfoBinding playbackTimeInfo;

    @NonNull
    public final FrameLayout playerWrapper;

    @NonNull
    public final ImageView providerLogo;

    @NonNull
    public final ImageButton songPlayerContextMenu;

    /**
     * Barrier bound from R.id.topBarrier and only stored; nothing in this class reads it.
     */
    @NonNull
    public final Barrier topBarrier;

    @NonNull
    public final ImageView trackArtwork;

    /**
     * TextView from R.id.trackName; trackNameFull below is a separate TextView from
     * R.id.trackName_full.
     */
    @NonNull
    public final TextView trackName;

    /**
     * The only RelativeLayout among the fields; changing that view to another container class
     * makes bind fail with ClassCastException.
     */
    @NonNull
    public final RelativeLayout trackNameContainer;

    @NonNull
    public final TextView trackNameFull;

    @NonNull
    public final FrameLayout trackNameFullContainer;

    /**
     * Last nested binding, built by VolumeControlBinding.bind from the view under
     * R.id.volumeControl, which is also the final lookup in bind.
     */
    @NonNull
    public final VolumeControlBinding volumeControl;

    /**
     * Private, so instances come only from bind, called directly or through inflate, after every
     * argument has been found. Many parameters share a type, such as artistName and
     * artistNameFull, so a reordering here or in bind's call still compiles and silently swaps
     * fields.
     */
    private MainScreenBinding(@NonNull NonInterceptingMotionLayout rootView,
            @NonNull TextView artistName,
            @NonNull FrameLayout artistNameContainer,
            @NonNull TextView artistNameFull,
            @NonNull FrameLayout artistNameFullContainer,
            @NonNull Barrier barrierForArtistNameFull,
            @NonNull ImageButton collapseButton,
            @NonNull Barrier favAndContextBottomBarrierFull,
            @NonNull Barrier favAndContextTopBarrierFull,
            @NonNull ImageButton favoriteFull,
            @NonNull FrameLayout favoriteFullWrap,
            @NonNull ImageView favoriteMidsize,
            @NonNull FragmentContainerView fragmentContainer,
            @NonNull ConstraintLayout fullNamesAndContextHolder,
            @NonNull ConstraintLayout fullPlayerMeta,
            @NonNull ImageButton fullPlayerSwitch,
            @NonNull BottomNavigationView mainBottomBar,
            @NonNull MicroPlayerControlsBinding microControls,
            @NonNull LinearLayout microPlayerViewsHolder,
            @NonNull SeekBar microPlaytime,
            @NonNull FrameLayout microPlaytimeHolder,
            @NonNull MicroPlayerTextBinding microText,
            @NonNull ConstraintLayout midsizeMetaInfo,
            @NonNull FrameLayout minimizedSpotifyCover,
            @NonNull ImageView minimizedSpotifyCoverImage,
            @NonNull ImageView musicQualityLogoFull,
            @NonNull ImageView musicQualityLogoMidsize,
            @NonNull Button openAppButton,
            @NonNull FrameLayout openAppButtonHolder,
            @NonNull ImageButton playQueueButton,
            @NonNull FrameLayout playQueueButtonContainer,
            @NonNull LinearLayout playbackAndControls,
            @NonNull PlaybackControlsBinding playbackControls,
            @NonNull PlaybackTimeInfoBinding playbackTimeInfo,
            @NonNull FrameLayout playerWrapper,
            @NonNull ImageView providerLogo,
            @NonNull ImageButton songPlayerContextMenu,
            @NonNull Barrier topBarrier,
            @NonNull ImageView trackArtwork,
            @NonNull TextView trackName,
            @NonNull RelativeLayout trackNameContainer,
            @NonNull TextView trackNameFull,
            @NonNull FrameLayout trackNameFullContainer,
            @NonNull VolumeControlBinding volumeControl) {
        this.rootView = rootView;
        this.artistName = artistName;
        this.artistNameContainer = artistNameContainer;
        this.artistNameFull = artistNameFull;
        this.artistNameFullContainer = artistNameFullContainer;
        this.barrierForArtistNameFull = barrierForArtistNameFull;
        this.collapseButton = collapseButton;
        this.favAndContextBottomBarrierFull = favAndContextBottomBarrierFull;
        this.favAndContextTopBarrierFull = favAndContextTopBarrierFull;
        this.favoriteFull = favoriteFull;
        this.favoriteFullWrap = favoriteFullWrap;
        this.favoriteMidsize = favoriteMidsize;
        this.fragmentContainer = fragmentContainer;
        this.fullNamesAndContextHolder = fullNamesAndContextHolder;
        this.fullPlayerMeta = fullPlayerMeta;
        this.fullPlayerSwitch = fullPlayerSwitch;
        this.mainBottomBar = mainBottomBar;
        this.microControls = microControls;
        this.microPlayerViewsHolder = microPlayerViewsHolder;
        this.microPlaytime = microPlaytime;
        this.microPlaytimeHolder = microPlaytimeHolder;
        this.microText = microText;
        this.midsizeMetaInfo = midsizeMetaInfo;
        this.minimizedSpotifyCover = minimizedSpotifyCover;
        this.minimizedSpotifyCoverImage = minimizedSpotifyCoverImage;
        this.musicQualityLogoFull = musicQualityLogoFull;
        this.musicQualityLogoMidsize = musicQualityLogoMidsize;
        this.openAppButton = openAppButton;
        this.openAppButtonHolder = openAppButtonHolder;
        this.playQueueButton = playQueueButton;
        this.playQueueButtonContainer = playQueueButtonContainer;
        this.playbackAndControls = playbackAndControls;
        this.playbackControls = playbackControls;
        this.playbackTimeInfo = playbackTimeInfo;
        this.playerWrapper = playerWrapper;
        this.providerLogo = providerLogo;
        this.songPlayerContextMenu = songPlayerContextMenu;
        this.topBarrier = topBarrier;
        this.trackArtwork = trackArtwork;
        this.trackName = trackName;
        this.trackNameContainer = trackNameContainer;
        this.trackNameFull = trackNameFull;
        this.trackNameFullContainer = trackNameFullContainer;
        this.volumeControl = volumeControl;
    }

    /**
     * Returns the same object that was passed to bind or created by inflate, already cast to the
     * motion layout class.
     */
    @Override
    @NonNull
    public NonInterceptingMotionLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. Without a parent the inflater cannot build layout
     * params from the root's layout attributes, so the caller sets them when it adds the view.
     */
    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and calls addView itself when attachToParent is
     * true, which then requires a non-null parent. Passing a parent with attachToParent false
     * still lets the inflater build layout params from it.
     */
    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main_with_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing view throws while the root is already attached
        // to parent.
        return bind(root);
    }

    /**
     * Accepts any view whose tree holds all the required ids, not only one made by inflate. The
     * root is cast to NonInterceptingMotionLayout in the final return, so a wrong root class shows
     * up as ClassCastException only after all 43 lookups pass.
     */
    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Labeled block: a failed lookup breaks out to the throw below. The block always ends in a
        // return, so control reaches the throw only through a break.
        missingId: {
            // id is set before every lookup and read by the throw, so a new lookup added without
            // setting id first would be reported under the previous view's name.
            id = R.id.artistName;
            // findChildViewById returns null when no view carries the id. Its generic result is
            // cast to TextView on assignment, so a view of another class here throws
            // ClassCastException instead.
            TextView artistName = ViewBindings.findChildViewById(rootView, id);
            if (artistName == null) {
                break missingId;
            }
            id = R.id.artistNameContainer;
            FrameLayout artistNameContainer = ViewBindings.findChildViewById(rootView, id);
            if (artistNameContainer == null) {
                break missingId;
            }
            id = R.id.artistName_full;
            TextView artistNameFull = ViewBindings.findChildViewById(rootView, id);
            if (artistNameFull == null) {
                break missingId;
            }
            id = R.id.artistName_fullContainer;
            FrameLayout artistNameFullContainer = ViewBindings.findChildViewById(rootView, id);
            if (artistNameFullContainer == null) {
                break missingId;
            }
            id = R.id.barrierForArtistNameFull;
            Barrier barrierForArtistNameFull = ViewBindings.findChildViewById(rootView, id);
            if (barrierForArtistNameFull == null) {
                break missingId;
            }
            id = R.id.collapseButton;
            ImageButton collapseButton = ViewBindings.findChildViewById(rootView, id);
            if (collapseButton == null) {
                break missingId;
            }
            id = R.id.favAndContextBottomBarrierFull;
            Barrier favAndContextBottomBarrierFull = ViewBindings.findChildViewById(rootView, id);
            if (favAndContextBottomBarrierFull == null) {
                break missingId;
            }
            id = R.id.favAndContextTopBarrierFull;
            Barrier favAndContextTopBarrierFull = ViewBindings.findChildViewById(rootView, id);
            if (favAndContextTopBarrierFull == null) {
                break missingId;
            }
            id = R.id.favorite_full;
            ImageButton favoriteFull = ViewBindings.findChildViewById(rootView, id);
            if (favoriteFull == null) {
                break missingId;
            }
            id = R.id.favorite_full_wrap;
            FrameLayout favoriteFullWrap = ViewBindings.findChildViewById(rootView, id);
            if (favoriteFullWrap == null) {
                break missingId;
            }
            id = R.id.favorite_midsize;
            ImageView favoriteMidsize = ViewBindings.findChildViewById(rootView, id);
            if (favoriteMidsize == null) {
                break missingId;
            }
            id = R.id.fragmentContainer;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }
            id = R.id.fullNamesAndContextHolder;
            ConstraintLayout fullNamesAndContextHolder = ViewBindings.findChildViewById(rootView, id);
            if (fullNamesAndContextHolder == null) {
                break missingId;
            }
            id = R.id.fullPlayerMeta;
            ConstraintLayout fullPlayerMeta = ViewBindings.findChildViewById(rootView, id);
            if (fullPlayerMeta == null) {
                break missingId;
            }
            id = R.id.fullPlayerSwitch;
            ImageButton fullPlayerSwitch = ViewBindings.findChildViewById(rootView, id);
            if (fullPlayerSwitch == null) {
                break missingId;
            }
            id = R.id.mainBottomBar;
            BottomNavigationView mainBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (mainBottomBar == null) {
                break missingId;
            }
            id = R.id.micro_controls;
            // Fetched as a plain View; only its presence is checked before it is passed to the
            // nested binding on the next line.
            View microControlsView = ViewBindings.findChildViewById(rootView, id);
            if (microControlsView == null) {
                break missingId;
            }
            // Runs before the next lookup, and nothing here catches its exceptions, so a failure
            // inside the nested bind surfaces before later ids are checked.
            MicroPlayerControlsBinding microControls = MicroPlayerControlsBinding.bind(microControlsView);
            id = R.id.micro_player_views_holder;
            LinearLayout microPlayerViewsHolder = ViewBindings.findChildViewById(rootView, id);
            if (microPlayerViewsHolder == null) {
                break missingId;
            }
            id = R.id.micro_playtime;
            SeekBar microPlaytime = ViewBindings.findChildViewById(rootView, id);
            if (microPlaytime == null) {
                break missingId;
            }
            id = R.id.micro_playtime_holder;
            FrameLayout microPlaytimeHolder = ViewBindings.findChildViewById(rootView, id);
            if (microPlaytimeHolder == null) {
                break missingId;
            }
            id = R.id.micro_text;
            View microTextView = ViewBindings.findChildViewById(rootView, id);
            if (microTextView == null) {
                break missingId;
            }
            // Same pattern as microControls: presence is checked above, then the nested bind is
            // called.
            MicroPlayerTextBinding microText = MicroPlayerTextBinding.bind(microTextView);
            id = R.id.midsizeMetaInfo;
            ConstraintLayout midsizeMetaInfo = ViewBindings.findChildViewById(rootView, id);
            if (midsizeMetaInfo == null) {
                break missingId;
            }
            id = R.id.minimizedSpotifyCover;
            FrameLayout minimizedSpotifyCover = ViewBindings.findChildViewById(rootView, id);
            if (minimizedSpotifyCover == null) {
                break missingId;
            }
            id = R.id.minimizedSpotifyCoverImage;
            ImageView minimizedSpotifyCoverImage = ViewBindings.findChildViewById(rootView, id);
            if (minimizedSpotifyCoverImage == null) {
                break missingId;
            }
            id = R.id.musicQualityLogo_full;
            ImageView musicQualityLogoFull = ViewBindings.findChildViewById(rootView, id);
            if (musicQualityLogoFull == null) {
                break missingId;
            }
            id = R.id.musicQualityLogo_midsize;
            ImageView musicQualityLogoMidsize = ViewBindings.findChildViewById(rootView, id);
            if (musicQualityLogoMidsize == null) {
                break missingId;
            }
            id = R.id.openAppButton;
            Button openAppButton = ViewBindings.findChildViewById(rootView, id);
            if (openAppButton == null) {
                break missingId;
            }
            id = R.id.openAppButtonHolder;
            FrameLayout openAppButtonHolder = ViewBindings.findChildViewById(rootView, id);
            if (openAppButtonHolder == null) {
                break missingId;
            }
            id = R.id.playQueueButton;
            ImageButton playQueueButton = ViewBindings.findChildViewById(rootView, id);
            if (playQueueButton == null) {
                break missingId;
            }
            id = R.id.playQueueButton_container;
            FrameLayout playQueueButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (playQueueButtonContainer == null) {
                break missingId;
            }
            id = R.id.playbackAndControls;
            LinearLayout playbackAndControls = ViewBindings.findChildViewById(rootView, id);
            if (playbackAndControls == null) {
                break missingId;
            }
            id = R.id.playbackControls;
            View playbackControlsView = ViewBindings.findChildViewById(rootView, id);
            if (playbackControlsView == null) {
                break missingId;
            }
            // PlaybackControlsBinding.bind is called only after its container was found, so it
            // never receives null from this method.
            PlaybackControlsBinding playbackControls = PlaybackControlsBinding.bind(playbackControlsView);
            id = R.id.playbackTimeInfo;
            View playbackTimeInfoView = ViewBindings.findChildViewById(rootView, id);
            if (playbackTimeInfoView == null) {
                break missingId;
            }
            PlaybackTimeInfoBinding playbackTimeInfo = PlaybackTimeInfoBinding.bind(playbackTimeInfoView);
            id = R.id.playerWrapper;
            FrameLayout playerWrapper = ViewBindings.findChildViewById(rootView, id);
            if (playerWrapper == null) {
                break missingId;
            }
            id = R.id.providerLogo;
            ImageView providerLogo = ViewBindings.findChildViewById(rootView, id);
            if (providerLogo == null) {
                break missingId;
            }
            id = R.id.songPlayerContextMenu;
            ImageButton songPlayerContextMenu = ViewBindings.findChildViewById(rootView, id);
            if (songPlayerContextMenu == null) {
                break missingId;
            }
            id = R.id.topBarrier;
            Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
            if (topBarrier == null) {
                break missingId;
            }
            id = R.id.trackArtwork;
            ImageView trackArtwork = ViewBindings.findChildViewById(rootView, id);
            if (trackArtwork == null) {
                break missingId;
            }
            id = R.id.trackName;
            TextView trackName = ViewBindings.findChildViewById(rootView, id);
            if (trackName == null) {
                break missingId;
            }
            id = R.id.trackNameContainer;
            RelativeLayout trackNameContainer = ViewBindings.findChildViewById(rootView, id);
            if (trackNameContainer == null) {
                break missingId;
            }
            id = R.id.trackName_full;
            TextView trackNameFull = ViewBindings.findChildViewById(rootView, id);
            if (trackNameFull == null) {
                break missingId;
            }
            id = R.id.trackName_fullContainer;
            FrameLayout trackNameFullContainer = ViewBindings.findChildViewById(rootView, id);
            if (trackNameFullContainer == null) {
                break missingId;
            }
            id = R.id.volumeControl;
            View volumeControlView = ViewBindings.findChildViewById(rootView, id);
            if (volumeControlView == null) {
                break missingId;
            }
            // Last lookup; passing it means all 43 children were found. For example, with only
            // R.id.topBarrier absent, every earlier lookup passes, id holds R.id.topBarrier at the
            // break, and the message ends with that id's resource name.
            VolumeControlBinding volumeControl = VolumeControlBinding.bind(volumeControlView);

            // Arguments follow the private constructor's parameter order exactly, and each one
            // becomes the field of the same name.
            return new MainScreenBinding((NonInterceptingMotionLayout) rootView, artistName, artistNameContainer, artistNameFull, artistNameFullContainer, barrierForArtistNameFull, collapseButton, favAndContextBottomBarrierFull, favAndContextTopBarrierFull, favoriteFull, favoriteFullWrap, favoriteMidsize, fragmentContainer, fullNamesAndContextHolder, fullPlayerMeta, fullPlayerSwitch, mainBottomBar, microControls, microPlayerViewsHolder, microPlaytime, microPlaytimeHolder, microText, midsizeMetaInfo, minimizedSpotifyCover, minimizedSpotifyCoverImage, musicQualityLogoFull, musicQualityLogoMidsize, openAppButton, openAppButtonHolder, playQueueButton, playQueueButtonContainer, playbackAndControls, playbackControls, playbackTimeInfo, playerWrapper, providerLogo, songPlayerContextMenu, topBarrier, trackArtwork, trackName, trackNameContainer, trackNameFull, trackNameFullContainer, volumeControl);
        }
        // getResourceName returns the package-qualified name, in package:type/entry form, for the
        // id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces here as a NullPointerException with the message above, not as a
        // dereference failure later on.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

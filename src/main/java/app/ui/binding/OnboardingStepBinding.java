/*
 * Binds several small onboarding layouts with one class; each static bind method checks its own
 * required children and tags the result with a different kind. firstView and secondView are typed
 * Object because their contents change with kind: a Flow and a title, a title and a switch, a view
 * and the root itself, or two nested bindings. Each bind method runs its lookups in a fixed order,
 * remembers the id it is looking for, and throws a NullPointerException naming the first view that
 * is missing. The root view is cast only after all lookups succeed.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.dravovex.connect.R;


public final class OnboardingStepBinding implements ViewBinding {
  /**
   * Typed ViewGroup because the bind methods wrap a ConstraintLayout, a LinearLayout or a
   * FrameLayout, depending on the layout.
   */
  public final ViewGroup root;

  /**
   * Holds a Flow, a TextView, a Button or a nested binding depending on kind, so callers must cast
   * according to kind.
   */
  public final Object firstView;

  /**
   * For kinds 6 and 7 this is the same object as root.
   */
  public final Object secondView;

  // Tells which of the layouts bound below filled this instance.
  public final int kind;

  /**
   * Stores the given references as they are; only the static bind methods verify that the views
   * exist.
   */
  public OnboardingStepBinding(ViewGroup root, Object firstView, Object secondView, int kind) {
    this.kind = kind;
    this.root = root;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  /**
   * Both branches return root, so the result never depends on kind.
   */
  public ViewGroup getRoot() {
    switch (this.kind) {
      default:
        return root;
      case 1:
        return root;
    }
  }

  /**
   * Expects a ConstraintLayout root holding a Flow with id buttons and a title. The result has
   * kind 4, with the Flow in firstView.
   */
  public static OnboardingStepBinding bindButtons(View rootView) {
    int id;
    id = R.id.buttons;
    Flow buttons = ViewBindings.findChildViewById(rootView, R.id.buttons);
    if (buttons != null) {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title != null) {
        return new OnboardingStepBinding((ConstraintLayout) rootView, buttons, title, 4);
      }
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Expects a LinearLayout with a title and a MaterialSwitch with id toggle, and gives kind 5.
   * SliderValueBinding.bind calls this for its toggle holder.
   */
  public static OnboardingStepBinding bindTitleToggle(View rootView) {
    int id;
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    if (title != null) {
      id = R.id.toggle;
      MaterialSwitch toggle = ViewBindings.findChildViewById(rootView, R.id.toggle);
      if (toggle != null) {
        return new OnboardingStepBinding((LinearLayout) rootView, title, toggle, 5);
      }
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Needs only the title child. secondView is set to the root itself, so the kind 6 result carries
   * no second child.
   */
  public static OnboardingStepBinding bindTitle(View rootView) {
    int id;
    id = R.id.speaker_onboarding_step_wifi_connect_title;
    TextView speakerOnboardingStepWifiConnectTitle = ViewBindings.findChildViewById(rootView, R.id.speaker_onboarding_step_wifi_connect_title);
    if (speakerOnboardingStepWifiConnectTitle != null) {
      return new OnboardingStepBinding((LinearLayout) rootView, speakerOnboardingStepWifiConnectTitle, (LinearLayout) rootView, 6);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Works like bindTitle but for the finish button, giving kind 7 with the root repeated as
   * secondView.
   */
  public static OnboardingStepBinding bindFinishButton(View rootView) {
    int id;
    id = R.id.finishOnboardingButton;
    Button finishOnboardingButton = ViewBindings.findChildViewById(rootView, R.id.finishOnboardingButton);
    if (finishOnboardingButton != null) {
      return new OnboardingStepBinding((LinearLayout) rootView, finishOnboardingButton, (LinearLayout) rootView, 7);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Looks inside two included containers rather than the root alone: five views under
   * volumeControlButtons, then three under volumeControlSlider. It builds a PreferencesBinding and
   * a ToolbarBinding, which become firstView and secondView of a kind 9 result.
   */
  public static OnboardingStepBinding bindVolumeControls(View rootView) {
    int id;
    id = R.id.volumeControlButtons;
    View volumeControlButtons = ViewBindings.findChildViewById(rootView, R.id.volumeControlButtons);
    if (volumeControlButtons != null) {
      // A second tracker is used for lookups inside the included containers, because those
      // failures are reported against the container's resources while id stays reserved for
      // root-level failures.
      int id1;
      id1 = R.id.decreaseVolume;
      ImageButton decreaseVolume = ViewBindings.findChildViewById(volumeControlButtons, R.id.decreaseVolume);
      if (decreaseVolume != null) {
        id1 = R.id.increaseVolume;
        ImageButton increaseVolume = ViewBindings.findChildViewById(volumeControlButtons, R.id.increaseVolume);
        if (increaseVolume != null) {
          id1 = R.id.volumeLevel;
          LinearLayout volumeLevel = ViewBindings.findChildViewById(volumeControlButtons, R.id.volumeLevel);
          if (volumeLevel != null) {
            id1 = R.id.volumeLevelIcon;
            ImageView volumeLevelIcon = ViewBindings.findChildViewById(volumeControlButtons, R.id.volumeLevelIcon);
            if (volumeLevelIcon != null) {
              id1 = R.id.volumeLevelNumber;
              TextView volumeLevelNumber = ViewBindings.findChildViewById(volumeControlButtons, R.id.volumeLevelNumber);
              if (volumeLevelNumber != null) {
                // Built as soon as all five children are found, before volumeControlSlider is
                // looked up.
                PreferencesBinding binding = new PreferencesBinding((RelativeLayout) volumeControlButtons, decreaseVolume, increaseVolume, volumeLevel, volumeLevelIcon, volumeLevelNumber);
                // id is not updated before this lookup and still holds R.id.volumeControlButtons
                // until the assignment just before the failure message below.
                View volumeControlSlider = ViewBindings.findChildViewById(rootView, R.id.volumeControlSlider);
                if (volumeControlSlider != null) {
                  id1 = R.id.no_sound_icon;
                  ImageView noSoundIcon = ViewBindings.findChildViewById(volumeControlSlider, R.id.no_sound_icon);
                  if (noSoundIcon != null) {
                    id1 = R.id.sliderVolumeNumber;
                    TextView sliderVolumeNumber = ViewBindings.findChildViewById(volumeControlSlider, R.id.sliderVolumeNumber);
                    if (sliderVolumeNumber != null) {
                      // The slider container serves as its own background view and is passed twice
                      // to ToolbarBinding, together with 14.
                      RelativeLayout backgroundView = (RelativeLayout) volumeControlSlider;
                      id1 = R.id.volumeSlider;
                      Slider volumeSlider = ViewBindings.findChildViewById(volumeControlSlider, R.id.volumeSlider);
                      if (volumeSlider != null) {
                        ToolbarBinding toolbarBinding = new ToolbarBinding(backgroundView, noSoundIcon, sliderVolumeNumber, backgroundView, volumeSlider, 14);
                        return new OnboardingStepBinding((FrameLayout) rootView, binding, toolbarBinding, 9);
                      }
                    }
                  }
                  // Reached when noSoundIcon, sliderVolumeNumber or volumeSlider is absent; id1
                  // then names whichever lookup failed first.
                  String resourceName = volumeControlSlider.getResources().getResourceName(id1);
                  throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                // Without this assignment, the message would name volumeControlButtons, which was
                // found.
                id = R.id.volumeControlSlider;
                String resourceName = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
              }
            }
          }
        }
      }
      // Reached only when one of the five children of volumeControlButtons is missing, because
      // every path past volumeLevelNumber returns or throws above.
      String resourceName = volumeControlButtons.getResources().getResourceName(id1);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // Reached only when volumeControlButtons itself is absent.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

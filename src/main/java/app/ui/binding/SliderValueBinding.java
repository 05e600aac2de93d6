/*
 * Binds a slider row whose LinearLayout root holds value labels, three limiter views, a
 * ConstraintLayout holder for the seek bar, a nested title-and-switch holder and a Slider. bind
 * checks ten children in a fixed order and tracks the id of the current lookup, so the thrown
 * NullPointerException names the first one missing. The toggle holder is bound through
 * OnboardingStepBinding.bindTitleToggle, so its layout must also pass that method's checks.
 * Results from bind carry kind 1.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.Slider;
import com.dravovex.connect.R;


public final class SliderValueBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView currentValue;

  public final TextView maxValueText;

  /**
   * Only the middle limiter is kept; the start and end limiters are required by bind but not
   * stored.
   */
  public final View middleLimiter;

  public final TextView middleValueText;

  public final TextView minValueText;

  public final ConstraintLayout seekHolder;

  /**
   * When produced by bind, this is a nested binding of kind 5, with a title in firstView and a
   * MaterialSwitch in secondView.
   */
  public final OnboardingStepBinding toggleHolder;

  public final Slider valueSlider;

  /**
   * bind sets this to 1; any other value comes from a direct constructor call.
   */
  public final int kind;

  /**
   * Assigns the fields as given with no checks; bind is the path that guarantees every view is
   * present.
   */
  public SliderValueBinding(LinearLayout root, TextView currentValue, TextView maxValueText,
      View middleLimiter, TextView middleValueText, TextView minValueText,
      ConstraintLayout seekHolder, OnboardingStepBinding toggleHolder, Slider valueSlider,
      int kind) {
    this.kind = kind;
    this.root = root;
    this.currentValue = currentValue;
    this.maxValueText = maxValueText;
    this.middleLimiter = middleLimiter;
    this.middleValueText = middleValueText;
    this.minValueText = minValueText;
    this.seekHolder = seekHolder;
    this.toggleHolder = toggleHolder;
    this.valueSlider = valueSlider;
  }

  public static SliderValueBinding bind(View rootView) {
    int id;
    id = R.id.currentValue;
    TextView currentValue = ViewBindings.findChildViewById(rootView, R.id.currentValue);
    if (currentValue != null) {
      id = R.id.endLimiter;
      View endLimiter = ViewBindings.findChildViewById(rootView, R.id.endLimiter);
      if (endLimiter != null) {
        id = R.id.maxValueText;
        TextView maxValueText = ViewBindings.findChildViewById(rootView, R.id.maxValueText);
        if (maxValueText != null) {
          id = R.id.middleLimiter;
          View middleLimiter = ViewBindings.findChildViewById(rootView, R.id.middleLimiter);
          if (middleLimiter != null) {
            id = R.id.middleValueText;
            TextView middleValueText = ViewBindings.findChildViewById(rootView, R.id.middleValueText);
            if (middleValueText != null) {
              id = R.id.minValueText;
              TextView minValueText = ViewBindings.findChildViewById(rootView, R.id.minValueText);
              if (minValueText != null) {
                id = R.id.seekHolder;
                ConstraintLayout seekHolder = ViewBindings.findChildViewById(rootView, R.id.seekHolder);
                if (seekHolder != null) {
                  id = R.id.startLimiter;
                  View startLimiter = ViewBindings.findChildViewById(rootView, R.id.startLimiter);
                  if (startLimiter != null) {
                    id = R.id.toggleHolder;
                    View toggleHolder = ViewBindings.findChildViewById(rootView, R.id.toggleHolder);
                    if (toggleHolder != null) {
                      // Bound before valueSlider is looked up. If the holder lacks its title or
                      // switch, the exception comes from bindTitleToggle and is named against the
                      // holder's resources, even when valueSlider is also absent. A holder that is
                      // not a LinearLayout fails with ClassCastException.
                      OnboardingStepBinding toggleHolderBinding = OnboardingStepBinding.bindTitleToggle(toggleHolder);
                      id = R.id.valueSlider;
                      Slider valueSlider = ViewBindings.findChildViewById(rootView, R.id.valueSlider);
                      if (valueSlider != null) {
                        // The root is cast only here, after every lookup, so a missing child is
                        // reported before a wrong root type.
                        return new SliderValueBinding((LinearLayout) rootView, currentValue, maxValueText, middleLimiter, middleValueText, minValueText, seekHolder, toggleHolderBinding, valueSlider, 1);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // If currentValue through toggleHolder are found but valueSlider is not, id is
    // R.id.valueSlider and the message names that resource.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}

/*
 * Holds one set of fields that different layouts fill in different ways, chosen by which
 * constructor is used. bind wraps a MotionLayout step indicator and gives kind 3. The two typed
 * constructors set kind 6 and kind 1, and they accept LinearLayout roots with nested bindings in
 * some slots. Because most slots are typed Object, a caller must check kind before casting any of
 * them.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.dravovex.connect.R;


// Shared by several layouts; the field names follow the step indicator, kind tells which layout filled them.
public final class StepIndicatorBinding implements ViewBinding {
  public final ViewGroup root;

  /**
   * For kind 3 this is the MotionLayout root itself; the kind 6 and kind 1 constructors take it as
   * a separate LinearLayout.
   */
  public final View container;

  public final View spacerOneTwo;

  public final Object spacerTwoThree;

  public final Object stepOne;

  public final Object stepThree;

  public final Object stepTwo;

  public final Object stepWord;

  public final int kind;

  /**
   * This general form is the one bind uses. The caller supplies kind and must make it match the
   * types passed.
   */
  public StepIndicatorBinding(ViewGroup root, View container, View spacerOneTwo,
      Object spacerTwoThree, Object stepOne, Object stepThree, Object stepTwo, Object stepWord,
      int kind) {
    this.kind = kind;
    this.root = root;
    this.container = container;
    this.spacerOneTwo = spacerOneTwo;
    this.spacerTwoThree = spacerTwoThree;
    this.stepOne = stepOne;
    this.stepThree = stepThree;
    this.stepTwo = stepTwo;
    this.stepWord = stepWord;
  }

  /**
   * Fixes kind at 6. Here stepOne and stepThree hold PreferencesBinding objects and the two
   * spacers hold text views, so the field names do not describe their contents.
   */
  public StepIndicatorBinding(LinearLayout root, TextView spacerOneTwo,
      TextView spacerTwoThree, PreferencesBinding stepOne, PreferencesBinding stepThree,
      LinearLayout container, LinearLayout stepTwo, LinearLayout stepWord) {
    this.kind = 6;
    this.root = root;
    this.spacerOneTwo = spacerOneTwo;
    this.spacerTwoThree = spacerTwoThree;
    this.stepOne = stepOne;
    this.stepThree = stepThree;
    this.container = container;
    this.stepTwo = stepTwo;
    this.stepWord = stepWord;
  }

  /**
   * Fixes kind at 1 with a different argument order: spacerTwoThree and stepTwo are
   * PreferencesBinding, spacerOneTwo is a Button and stepWord is an OnboardingStepBinding.
   */
  public StepIndicatorBinding(LinearLayout root, PreferencesBinding spacerTwoThree, LinearLayout container,
      TextView stepOne, Button spacerOneTwo, LinearLayout stepThree,
      PreferencesBinding stepTwo, OnboardingStepBinding stepWord) {
    this.kind = 1;
    this.root = root;
    this.spacerTwoThree = spacerTwoThree;
    this.container = container;
    this.stepOne = stepOne;
    this.spacerOneTwo = spacerOneTwo;
    this.stepThree = stepThree;
    this.stepTwo = stepTwo;
    this.stepWord = stepWord;
  }

  public static StepIndicatorBinding bind(View rootView) {
    // The cast runs before any lookup, so a root that is not a MotionLayout throws
    // ClassCastException rather than a missing-view error.
    MotionLayout root = (MotionLayout) rootView;
    int id;
    id = R.id.spacerOneTwo;
    View spacerOneTwo = ViewBindings.findChildViewById(rootView, R.id.spacerOneTwo);
    if (spacerOneTwo != null) {
      id = R.id.spacerTwoThree;
      View spacerTwoThree = ViewBindings.findChildViewById(rootView, R.id.spacerTwoThree);
      if (spacerTwoThree != null) {
        id = R.id.stepOne;
        TextView stepOne = ViewBindings.findChildViewById(rootView, R.id.stepOne);
        if (stepOne != null) {
          id = R.id.stepThree;
          TextView stepThree = ViewBindings.findChildViewById(rootView, R.id.stepThree);
          if (stepThree != null) {
            id = R.id.stepTwo;
            TextView stepTwo = ViewBindings.findChildViewById(rootView, R.id.stepTwo);
            if (stepTwo != null) {
              id = R.id.stepWord;
              TextView stepWord = ViewBindings.findChildViewById(rootView, R.id.stepWord);
              if (stepWord != null) {
                // Passes root twice, as both root and container, with kind 3; stepOne through
                // stepWord are TextViews in this case.
                return new StepIndicatorBinding(root, root, spacerOneTwo, spacerTwoThree, stepOne, stepThree, stepTwo, stepWord, 3);
              }
            }
          }
        }
      }
    }
    // If both spacers and stepOne are found but stepThree is not, id is R.id.stepThree and the
    // message names that resource.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

    @Override
    public ViewGroup getRoot() {
        return root;
    }
}

/*
 * Holds a FrameLayout screen assembled from nested bindings: two LocationServicesBinding panels, a
 * SimpleToolbarBinding section and a StepIndicatorBinding. The FrameLayout is returned as the
 * root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;

public final class FrameScreenBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final LocationServicesBinding leftPanel;

  public final LocationServicesBinding rightPanel;

  public final SimpleToolbarBinding contentSection;

  /**
   * Its kind field tells which layout filled it, so check kind before casting any of its Object
   * fields.
   */
  public final StepIndicatorBinding stepIndicator;

  public FrameScreenBinding(FrameLayout rootView,
      LocationServicesBinding leftPanel, LocationServicesBinding rightPanel,
      SimpleToolbarBinding contentSection, StepIndicatorBinding stepIndicator) {
    this.rootView = rootView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.contentSection = contentSection;
    this.stepIndicator = stepIndicator;
  }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}

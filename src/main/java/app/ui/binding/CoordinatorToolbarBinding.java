/*
 * Groups a CoordinatorLayout screen's toolbar with four nested PreferencesBinding panels and two
 * nested PairedValueBinding items. The constructor only stores these references, and getRoot
 * returns the CoordinatorLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorToolbarBinding implements ViewBinding {
  public final CoordinatorLayout root;

  public final PreferencesBinding firstPanel;

  public final PreferencesBinding secondPanel;

  public final PreferencesBinding thirdPanel;

  public final PairedValueBinding firstToolbarItem;

  public final PreferencesBinding fourthPanel;

  public final PairedValueBinding secondToolbarItem;

  public final Toolbar toolbar;

  /**
   * Arguments are positional and several share a type, and fourthPanel comes after
   * firstToolbarItem. Swapping two panels or the two toolbar items still compiles but binds the
   * wrong sections.
   */
  public CoordinatorToolbarBinding(CoordinatorLayout root,
      PreferencesBinding firstPanel, PreferencesBinding secondPanel,
      PreferencesBinding thirdPanel, PairedValueBinding firstToolbarItem,
      PreferencesBinding fourthPanel, PairedValueBinding secondToolbarItem,
      Toolbar toolbar) {
    this.root = root;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
    this.firstToolbarItem = firstToolbarItem;
    this.fourthPanel = fourthPanel;
    this.secondToolbarItem = secondToolbarItem;
    this.toolbar = toolbar;
  }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}

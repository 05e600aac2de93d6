/*
 * Collects the views of a scrolling detail screen with a NestedScrollView root, mostly as nested
 * bindings for reusable rows, with four LinearLayout containers among them. The constructor only
 * assigns the references it is handed and does no lookups or null checks, so whoever builds it
 * decides what each field holds. getRoot returns the scroll view.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

public final class DetailScreenBinding implements ViewBinding {
  public final NestedScrollView rootView;

  public final BalanceRowBinding header;

  public final ButtonFlipperBinding card;

  /**
   * switchRow through switchRow6 are six separate ValueSliderBinding sections, spread through the
   * field list rather than grouped together.
   */
  public final ValueSliderBinding switchRow;

  public final LinearLayout container;

  /**
   * settingRowOne through settingRowEleven are eleven separate FrameBinding fields rather than a
   * list. Adding a row means adding both a field and a constructor parameter in matching position.
   */
  public final FrameBinding settingRowOne;

  public final FrameBinding settingRowTwo;

  public final FrameBinding settingRowThree;

  public final FrameBinding settingRowFour;

  public final FrameBinding settingRowFive;

  public final FrameBinding settingRowSix;

  public final FrameBinding settingRowSeven;

  public final FrameBinding settingRowEight;

  public final FrameBinding settingRowNine;

  public final FrameBinding settingRowTen;

  public final FrameBinding settingRowEleven;

  public final SwitchRowBinding item;

  /**
   * Numbered names such as container2 or card2 only tell instances apart; the number carries no
   * other meaning in this class.
   */
  public final LinearLayout container2;

  public final ValueSliderBinding switchRow2;

  public final ButtonFlipperBinding card2;

  public final LinearLayout container3;

  public final ToggleButtonsBinding footer;

  public final LinearLayout container4;

  public final ValueSliderBinding switchRow3;

  /**
   * This is the only ToolbarBinding on this screen, and it sits between switchRow3 and switchRow4
   * in both field and parameter order.
   */
  public final ToolbarBinding volumeSection;

  public final ValueSliderBinding switchRow4;

  public final ValueSliderBinding switchRow5;

  public final ValueSliderBinding switchRow6;

  public final ToggleButtonsBinding footer2;

  /**
   * Every section is taken positionally, in the same order as the fields. Many neighbours share a
   * type, for instance switchRow4, switchRow5 and switchRow6, so a swapped argument still compiles
   * and silently attaches the wrong row.
   */
  public DetailScreenBinding(NestedScrollView rootView,
      BalanceRowBinding header,
      ButtonFlipperBinding card, ValueSliderBinding switchRow,
      LinearLayout container, FrameBinding settingRowOne,
      FrameBinding settingRowTwo, FrameBinding settingRowThree,
      FrameBinding settingRowFour, FrameBinding settingRowFive,
      FrameBinding settingRowSix, FrameBinding settingRowSeven,
      FrameBinding settingRowEight, FrameBinding settingRowNine,
      FrameBinding settingRowTen, FrameBinding settingRowEleven,
      SwitchRowBinding item, LinearLayout container2,
      ValueSliderBinding switchRow2, ButtonFlipperBinding card2,
      LinearLayout container3, ToggleButtonsBinding footer,
      LinearLayout container4, ValueSliderBinding switchRow3,
      ToolbarBinding volumeSection, ValueSliderBinding switchRow4,
      ValueSliderBinding switchRow5, ValueSliderBinding switchRow6,
      ToggleButtonsBinding footer2) {
    this.rootView = rootView;
    this.header = header;
    this.card = card;
    this.switchRow = switchRow;
    this.container = container;
    this.settingRowOne = settingRowOne;
    this.settingRowTwo = settingRowTwo;
    this.settingRowThree = settingRowThree;
    this.settingRowFour = settingRowFour;
    this.settingRowFive = settingRowFive;
    this.settingRowSix = settingRowSix;
    this.settingRowSeven = settingRowSeven;
    this.settingRowEight = settingRowEight;
    this.settingRowNine = settingRowNine;
    this.settingRowTen = settingRowTen;
    this.settingRowEleven = settingRowEleven;
    this.item = item;
    this.container2 = container2;
    this.switchRow2 = switchRow2;
    this.card2 = card2;
    this.container3 = container3;
    this.footer = footer;
    this.container4 = container4;
    this.switchRow3 = switchRow3;
    this.volumeSection = volumeSection;
    this.switchRow4 = switchRow4;
    this.switchRow5 = switchRow5;
    this.switchRow6 = switchRow6;
    this.footer2 = footer2;
  }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}

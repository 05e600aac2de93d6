package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

/**
 * Holder for a scrolling settings screen made of nested bindings. It has no bind method, so every
 * field comes from the caller.
 */
public final class SettingsScreenBinding implements ViewBinding {
  public final NestedScrollView rootView;

  public final BalanceRowBinding header;

  public final ButtonFlipperBinding card;

  public final SliderValueBinding sliderValue;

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

  public final FrameBinding settingRowTwelve;

  public final SliderValueBinding slider;

  public final SwitchRowBinding item;

  public final ValueSliderBinding switchRow;

  public final SwitchRowBinding item2;

  public final LinearLayout container;

  public final ButtonFlipperBinding card2;

  public final ValueSliderBinding switchRow2;

  public final SwitchRowBinding item3;

  public final LinearLayout container2;

  public final ToggleButtonsBinding footer;

  public final ToolbarBinding volumeSection;

  public final CategoryBinding toggleRow;

  public final CategoryBinding toggleRow2;

  public final ValueSliderBinding switchRow3;

  public final ValueSliderBinding switchRow4;

  public final SliderValueBinding sliderValue2;

  /**
   * Takes 32 arguments in field order. Many share a type: twelve FrameBinding rows, three
   * ItemBinding, three SliderValueBinding and four ValueSliderBinding. Swapping two arguments of
   * the same type still compiles and silently binds the wrong rows, so call sites must keep the
   * position of every argument.
   */
  public SettingsScreenBinding(NestedScrollView rootView,
      BalanceRowBinding header,
      ButtonFlipperBinding card, SliderValueBinding sliderValue,
      FrameBinding settingRowOne, FrameBinding settingRowTwo,
      FrameBinding settingRowThree, FrameBinding settingRowFour,
      FrameBinding settingRowFive, FrameBinding settingRowSix,
      FrameBinding settingRowSeven, FrameBinding settingRowEight,
      FrameBinding settingRowNine, FrameBinding settingRowTen,
      FrameBinding settingRowEleven, FrameBinding settingRowTwelve,
      SliderValueBinding slider, SwitchRowBinding item,
      ValueSliderBinding switchRow, SwitchRowBinding item2,
      LinearLayout container, ButtonFlipperBinding card2,
      ValueSliderBinding switchRow2, SwitchRowBinding item3,
      LinearLayout container2, ToggleButtonsBinding footer,
      ToolbarBinding volumeSection, CategoryBinding toggleRow,
      CategoryBinding toggleRow2, ValueSliderBinding switchRow3,
      ValueSliderBinding switchRow4, SliderValueBinding sliderValue2) {
    this.rootView = rootView;
    this.header = header;
    this.card = card;
    this.sliderValue = sliderValue;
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
    this.settingRowTwelve = settingRowTwelve;
    this.slider = slider;
    this.item = item;
    this.switchRow = switchRow;
    this.item2 = item2;
    this.container = container;
    this.card2 = card2;
    this.switchRow2 = switchRow2;
    this.item3 = item3;
    this.container2 = container2;
    this.footer = footer;
    this.volumeSection = volumeSection;
    this.toggleRow = toggleRow;
    this.toggleRow2 = toggleRow2;
    this.switchRow3 = switchRow3;
    this.switchRow4 = switchRow4;
    this.sliderValue2 = sliderValue2;
  }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}

/*
 * Groups the views of one CoordinatorLayout screen. It holds direct widgets (a spinner, a label,
 * an apply button, three check boxes, row containers and a scroll view) and nested bindings of
 * type PreferencesBinding, ItemBinding, ToolbarBinding, PresetPickerBinding and
 * SpeakerDividerBinding. The class finds no views itself, so whatever builds it must pass in every
 * reference already resolved. All fields are final and set once in the constructor, so a different
 * view tree needs a new instance. getRoot returns the CoordinatorLayout, the outermost view a host
 * attaches as content.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class FilterFormBinding implements ViewBinding {
    public final Button applyButton;
    /**
     * Each of the three check boxes has an ItemBinding field with the same stem (checkOne with
     * checkOneItem, and so on). The constructor takes each pair as neighbouring parameters.
     */
    public final MaterialCheckBox checkOne;
    public final ItemBinding checkOneItem;
    public final MaterialCheckBox checkThree;
    public final ItemBinding checkThreeItem;
    public final MaterialCheckBox checkTwo;
    public final ItemBinding checkTwoItem;
    /**
     * This ConstraintLayout is kept apart from root, which is the CoordinatorLayout. Code that
     * needs the constraint container must read this field, because getRoot will not return it.
     */
    public final ConstraintLayout constraintRoot;
    public final FrameLayout frame;
    public final ToolbarBinding innerSection;
    public final ItemBinding itemFive;
    public final ItemBinding itemFour;
    public final ItemBinding itemOne;
    public final ItemBinding itemSeven;
    public final ItemBinding itemSix;
    public final ItemBinding itemThree;
    public final ItemBinding itemTwo;
    public final TextView label;
    public final PresetPickerBinding presetPicker;
    public final CoordinatorLayout root;
    public final LinearLayout rowFour;
    public final LinearLayout rowOne;
    public final LinearLayout rowThree;
    public final LinearLayout rowTwo;
    public final LinearLayout footer;
    public final NestedScrollView scrollView;
    /**
     * Thirteen PreferencesBinding sections are stored. The fields are listed alphabetically, but
     * the constructor takes them in another order, so match them by name and not by position.
     */
    public final PreferencesBinding sectionEight;
    public final PreferencesBinding sectionEleven;
    public final PreferencesBinding sectionFive;
    public final PreferencesBinding sectionFour;
    public final PreferencesBinding sectionNine;
    public final PreferencesBinding sectionOne;
    public final PreferencesBinding sectionSeven;
    public final PreferencesBinding sectionSix;
    public final PreferencesBinding sectionTen;
    public final PreferencesBinding sectionThirteen;
    public final PreferencesBinding sectionThree;
    public final PreferencesBinding sectionTwelve;
    public final PreferencesBinding sectionTwo;
    public final AppCompatSpinner spinner;
    public final SpeakerDividerBinding spinnerRow;

    /**
     * The parameter order follows neither the field order nor the numbering; for example,
     * sectionOne is the second parameter and itemFive follows sectionEleven. Same-typed arguments
     * such as rowOne and rowTwo still compile when swapped, but the wrong view then lands in the
     * field.
     */
    public FilterFormBinding(CoordinatorLayout root, PreferencesBinding sectionOne,
                             PreferencesBinding sectionTwo, FrameLayout frame,
                             PreferencesBinding sectionThree, PreferencesBinding sectionFour,
                             PreferencesBinding sectionFive, PreferencesBinding sectionSix,
                             SpeakerDividerBinding spinnerRow, ItemBinding itemOne,
                             ItemBinding itemTwo, PreferencesBinding sectionSeven,
                             ItemBinding itemThree, ItemBinding itemFour,
                             ConstraintLayout constraintRoot, MaterialCheckBox checkOne,
                             ItemBinding checkOneItem, MaterialCheckBox checkTwo,
                             ItemBinding checkTwoItem, MaterialCheckBox checkThree,
                             ItemBinding checkThreeItem, PreferencesBinding sectionEight,
                             PreferencesBinding sectionNine, PreferencesBinding sectionTen,
                             PreferencesBinding sectionEleven, ItemBinding itemFive,
                             Button applyButton, PresetPickerBinding presetPicker, LinearLayout rowOne,
                             PreferencesBinding sectionTwelve, ItemBinding itemSix,
                             LinearLayout rowTwo, PreferencesBinding sectionThirteen,
                             ItemBinding itemSeven, LinearLayout rowThree,
                             LinearLayout rowFour, NestedScrollView scrollView,
                             ToolbarBinding innerSection, AppCompatSpinner spinner, TextView label,
                             LinearLayout footer) {
        // Each field takes its same-named parameter directly with no null check, so a null
        // argument stays null in the field.
        this.root = root;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.frame = frame;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.sectionFive = sectionFive;
        this.sectionSix = sectionSix;
        this.spinnerRow = spinnerRow;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.sectionSeven = sectionSeven;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.constraintRoot = constraintRoot;
        this.checkOne = checkOne;
        this.checkOneItem = checkOneItem;
        this.checkTwo = checkTwo;
        this.checkTwoItem = checkTwoItem;
        this.checkThree = checkThree;
        this.checkThreeItem = checkThreeItem;
        this.sectionEight = sectionEight;
        this.sectionNine = sectionNine;
        this.sectionTen = sectionTen;
        this.sectionEleven = sectionEleven;
        this.itemFive = itemFive;
        this.applyButton = applyButton;
        this.presetPicker = presetPicker;
        this.rowOne = rowOne;
        this.sectionTwelve = sectionTwelve;
        this.itemSix = itemSix;
        this.rowTwo = rowTwo;
        this.sectionThirteen = sectionThirteen;
        this.itemSeven = itemSeven;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.scrollView = scrollView;
        this.innerSection = innerSection;
        this.spinner = spinner;
        this.label = label;
        this.footer = footer;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}

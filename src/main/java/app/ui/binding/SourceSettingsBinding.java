/*
 * Holds the views of a CoordinatorLayout screen: six SettingSourceButtons, save and cancel
 * Buttons, a title, three labels, two LinearLayout rows and a nested ToolbarBinding. The
 * constructor only stores what it receives, so the creator must resolve every view. getRoot
 * returns the CoordinatorLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dravovex.connect.widget.SettingSourceButton;

public final class SourceSettingsBinding implements ViewBinding {
    public final ToolbarBinding toolbarHolder;
    public final Button cancelButton;
    public final TextView labelOne;
    public final TextView labelThree;
    public final TextView labelTwo;
    public final CoordinatorLayout root;
    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    public final Button saveButton;
    public final SettingSourceButton sourceFive;
    public final SettingSourceButton sourceFour;
    public final SettingSourceButton sourceOne;
    public final SettingSourceButton sourceSix;
    public final SettingSourceButton sourceThree;
    public final SettingSourceButton sourceTwo;
    public final TextView title;

    /**
     * Same-typed parameters, such as the six source buttons or the three labels, are matched only
     * by position. sourceFive comes after cancelButton and sourceSix is last, so they do not sit
     * next to the first four. Passing two same-typed arguments swapped compiles and puts the wrong
     * widget in each field.
     */
    public SourceSettingsBinding(CoordinatorLayout root, TextView title, SettingSourceButton sourceOne, SettingSourceButton sourceTwo,
                                 SettingSourceButton sourceThree, SettingSourceButton sourceFour, ToolbarBinding toolbarHolder, Button saveButton,
                                 Button cancelButton, SettingSourceButton sourceFive, LinearLayout rowOne, TextView labelOne, TextView labelTwo,
                                 TextView labelThree, LinearLayout rowTwo, SettingSourceButton sourceSix) {
        // Each field gets its same-named parameter without checks, so a null argument stays null.
        this.root = root;
        this.title = title;
        this.sourceOne = sourceOne;
        this.sourceTwo = sourceTwo;
        this.sourceThree = sourceThree;
        this.sourceFour = sourceFour;
        this.toolbarHolder = toolbarHolder;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.sourceFive = sourceFive;
        this.rowOne = rowOne;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.rowTwo = rowTwo;
        this.sourceSix = sourceSix;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}

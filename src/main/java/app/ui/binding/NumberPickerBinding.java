/*
 * Holds a CoordinatorLayout root, hour, minute and second NumberPickers, a nested ToolbarBinding
 * and a confirm button.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.shawnlin.numberpicker.NumberPicker;


public final class NumberPickerBinding implements ViewBinding {
    public final CoordinatorLayout rootView;

    public final Button confirmButton;

    public final NumberPicker hourPicker;

    public final ToolbarBinding includedToolbar;

    public final NumberPicker minutePicker;

    public final NumberPicker secondPicker;

    /**
     * The parameter order is hour, minute, second, toolbar, confirm, which differs from the field
     * order above. Positional callers must follow this list, since swapping two pickers still
     * compiles.
     */
    public NumberPickerBinding(
            final CoordinatorLayout rootView,
            final NumberPicker hourPicker,
            final NumberPicker minutePicker,
            final NumberPicker secondPicker,
            final ToolbarBinding includedToolbar,
            final Button confirmButton
    ) {
        this.rootView = rootView;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.secondPicker = secondPicker;
        this.includedToolbar = includedToolbar;
        this.confirmButton = confirmButton;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}

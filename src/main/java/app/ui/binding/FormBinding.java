/*
 * Stores a LinearLayout root with two more LinearLayouts, a Button and four nested bindings, all
 * set once in the constructor. getRoot returns the outer LinearLayout, while section and headerBar
 * are separate containers reached only through their fields.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.LinearLayout;

public final class FormBinding implements ViewBinding {
    public final ListHolderBinding listHolder;
    public final CheckHolderBinding checkHolder;
    public final ItemBinding footer;
    public final LinearLayout headerBar;
    public final LinearLayout root;
    public final LinearLayout section;
    public final Button spinnerHolder;
    public final RowHolderBinding rowHolder;

    /**
     * Arguments are copied into fields without checks, so a null stays null.
     */
    public FormBinding(LinearLayout root, LinearLayout section, Button spinnerHolder, ListHolderBinding listHolder, CheckHolderBinding checkHolder, ItemBinding footer, LinearLayout headerBar, RowHolderBinding rowHolder) {
        this.root = root;
        this.section = section;
        this.spinnerHolder = spinnerHolder;
        this.listHolder = listHolder;
        this.checkHolder = checkHolder;
        this.footer = footer;
        this.headerBar = headerBar;
        this.rowHolder = rowHolder;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}

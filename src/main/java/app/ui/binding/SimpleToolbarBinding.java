/*
 * Wraps a single Toolbar: bind casts the given view, stores it in both toolbar fields with index
 * 1, and getRoot returns the first one.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.appcompat.widget.Toolbar;


public final class SimpleToolbarBinding implements ViewBinding {

    public final int index;

    public final Toolbar firstToolbar;

    public final Toolbar secondToolbar;

    public SimpleToolbarBinding(
            Toolbar toolbar,
            Toolbar toolbar2,
            int i
    ) {
        index = i;
        firstToolbar = toolbar;
        secondToolbar = toolbar2;
    }

    /**
     * No child lookup happens, so this never throws the missing-view exception; a root that is not
     * a Toolbar throws ClassCastException.
     */
    public static SimpleToolbarBinding bind(final View rootView) {
        Toolbar toolbar = (Toolbar) rootView;
        return new SimpleToolbarBinding(toolbar, toolbar, 1);
    }

    @Override
    public Toolbar getRoot() {
        return firstToolbar;
    }
}

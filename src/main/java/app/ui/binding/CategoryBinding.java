package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravovex.connect.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CategoryBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView titleView;

    // variant is accepted but not stored
    public CategoryBinding(LinearLayout rootView, TextView titleView, int variant) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    public static CategoryBinding bind(View rootView) {
        final int id = R.id.categoryTitle;
        final TextView titleView = (TextView) ViewBindings.findChildViewById(id, rootView);
        if (titleView != null) {
            // The root is cast only after the title is found, so a missing title is reported
            // before a wrong root class.
            return new CategoryBinding((LinearLayout) rootView, titleView, 0);
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
    }
}

/*
 * Inflates or binds the sleep timer header layout and exposes two inner LinearLayouts, a title
 * TextView and an action Button. Both inflate overloads lead to bind, which looks up the four ids
 * in order. It then either builds the holder through the private constructor or throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class FragmentSleepTimerHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A LinearLayout found beneath the root under its own id, separate from rootView, which is
     * what getRoot returns.
     */
    @NonNull
    public final LinearLayout header;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final Button sleepTimerHeaderAction;

    /**
     * sleepTimerHeaderContent is a third LinearLayout, also looked up beneath the root and
     * distinct from both header and rootView.
     */
    @NonNull
    public final LinearLayout sleepTimerHeaderContent;

    private FragmentSleepTimerHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header, @NonNull TextView headerTitle, @NonNull Button sleepTimerHeaderAction, @NonNull LinearLayout sleepTimerHeaderContent) {
        this.rootView = rootView;
        this.header = header;
        this.headerTitle = headerTitle;
        this.sleepTimerHeaderAction = sleepTimerHeaderAction;
        this.sleepTimerHeaderContent = sleepTimerHeaderContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSleepTimerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSleepTimerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Never attaches during inflation, and parent only supplies layout params. A true
        // attachToParent needs a non-null parent for addView below.
        View root = inflater.inflate(R.layout.fragment_sleep_timer_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSleepTimerHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // findChildViewById searches beneath rootView, so header must be a descendant; an id
            // on rootView itself would not match.
            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.headerTitle;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }
            id = R.id.sleepTimerHeaderAction;
            Button sleepTimerHeaderAction = ViewBindings.findChildViewById(rootView, id);
            if (sleepTimerHeaderAction == null) {
                break missingId;
            }
            id = R.id.sleepTimerHeaderContent;
            LinearLayout sleepTimerHeaderContent = ViewBindings.findChildViewById(rootView, id);
            if (sleepTimerHeaderContent == null) {
                break missingId;
            }
            // The cast requires rootView itself to be a LinearLayout, independent of the header
            // lookup.
            return new FragmentSleepTimerHeaderBinding((LinearLayout) rootView, header, headerTitle, sleepTimerHeaderAction, sleepTimerHeaderContent);
        }
        // If headerTitle is missing, id is R.id.headerTitle here, since only the header lookup
        // before it succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

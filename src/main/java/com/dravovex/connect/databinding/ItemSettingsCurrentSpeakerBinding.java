/*
 * Binds the item_settings_current_speaker layout, a LinearLayout row with an icon and two text
 * views, to typed fields. inflate creates the view tree and calls bind. bind finds the three
 * children by id in a fixed order and builds the instance only when all of them are present;
 * otherwise it throws NullPointerException naming the first id it could not find.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ItemSettingsCurrentSpeakerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    private ItemSettingsCurrentSpeakerBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
            @NonNull TextView primaryText, @NonNull TextView secondaryText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingsCurrentSpeakerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the row parent-specific
        // LayoutParams but still returns the row itself; attaching happens only through the
        // optional addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_settings_current_speaker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsCurrentSpeakerBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so that, after a break, it names the child that was not
        // found; iconView is checked first, then primaryText, then secondaryText.
        missingId: {
            id = R.id.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = R.id.primaryText;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }
            id = R.id.secondaryText;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }
            // The cast requires the root to be a LinearLayout and throws ClassCastException
            // otherwise.
            return new ItemSettingsCurrentSpeakerBinding((LinearLayout) rootView, iconView, primaryText, secondaryText);
        }
        // Turns the failing id into its resource name for the exception text, so a missing
        // secondaryText gives a message ending in ":id/secondaryText".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

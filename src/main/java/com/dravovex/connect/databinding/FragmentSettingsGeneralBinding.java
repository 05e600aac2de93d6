/*
 * Inflates or binds the general settings layout into a holder with two nested bindings, a
 * NestedScrollView, a RecyclerView and a Button. Only the three-argument inflate exists, and it
 * feeds bind. bind looks up five ids in order, builds each nested binding as soon as its view is
 * found, and throws a NullPointerException naming the first id it cannot find.
 */
package com.dravovex.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class FragmentSettingsGeneralBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Wraps the view under currentSpeaker through ItemSettingsCurrentSpeakerBinding.bind instead
     * of storing the view; generalSettingsToolbar is handled the same way with its own binding
     * type.
     */
    @NonNull
    public final ItemSettingsCurrentSpeakerBinding currentSpeaker;

    @NonNull
    public final ViewSettingsGeneralToolbarBinding generalSettingsToolbar;

    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final RecyclerView speakerSettingsList;

    @NonNull
    public final Button userProfile;

    private FragmentSettingsGeneralBinding(@NonNull LinearLayout rootView,
            @NonNull ItemSettingsCurrentSpeakerBinding currentSpeaker,
            @NonNull ViewSettingsGeneralToolbarBinding generalSettingsToolbar, @NonNull NestedScrollView scroll,
            @NonNull RecyclerView speakerSettingsList, @NonNull Button userProfile) {
        this.rootView = rootView;
        this.currentSpeaker = currentSpeaker;
        this.generalSettingsToolbar = generalSettingsToolbar;
        this.scroll = scroll;
        this.speakerSettingsList = speakerSettingsList;
        this.userProfile = userProfile;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * There is no one-argument overload, so callers with no parent pass null and false explicitly.
     * A true attachToParent needs a non-null parent for addView.
     */
    @NonNull
    public static FragmentSettingsGeneralBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, so attaching stays under the control of attachToParent
        // below.
        View root = inflater.inflate(R.layout.fragment_settings_general, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsGeneralBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.currentSpeaker;
            View currentSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (currentSpeaker == null) {
                break missingId;
            }
            // Built before the toolbar lookup, so any exception from this nested bind is raised
            // ahead of every later id check.
            ItemSettingsCurrentSpeakerBinding binding_currentSpeaker = ItemSettingsCurrentSpeakerBinding.bind(currentSpeaker);
            id = R.id.generalSettingsToolbar;
            View generalSettingsToolbar = ViewBindings.findChildViewById(rootView, id);
            if (generalSettingsToolbar == null) {
                break missingId;
            }
            // The toolbar binding is likewise built before scroll, speakerSettingsList and
            // userProfile are looked up.
            ViewSettingsGeneralToolbarBinding binding_generalSettingsToolbar = ViewSettingsGeneralToolbarBinding.bind(generalSettingsToolbar);
            id = R.id.scroll;
            NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }
            id = R.id.speakerSettingsList;
            RecyclerView speakerSettingsList = ViewBindings.findChildViewById(rootView, id);
            if (speakerSettingsList == null) {
                break missingId;
            }
            id = R.id.userProfile;
            Button userProfile = ViewBindings.findChildViewById(rootView, id);
            if (userProfile == null) {
                break missingId;
            }
            // Passes the two nested bindings in place of their views; the cast requires rootView
            // to be a LinearLayout.
            return new FragmentSettingsGeneralBinding((LinearLayout) rootView, binding_currentSpeaker,
                    binding_generalSettingsToolbar, scroll, speakerSettingsList, userProfile);
        }
        // id still holds the lookup that returned null; for example it is R.id.scroll when both
        // nested views exist but the scroll view does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

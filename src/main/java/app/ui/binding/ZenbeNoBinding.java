/*
 * Binds the row layout view_item_volumes_list, which pairs a speaker name with an included block
 * of volume slider and buttons. inflate creates the layout and hands its root to bind. bind finds
 * speakerName, then the included block's root, and passes that root to
 * VolumeSliderAndButtonsBinding.bind. At this level it throws NullPointerException naming the
 * first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;
import com.dravovex.connect.databinding.VolumeSliderAndButtonsBinding;

public final class ZenbeNoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView speakerName;

    @NonNull
    public final VolumeSliderAndButtonsBinding volumeControlButtons2;

    private ZenbeNoBinding(@NonNull LinearLayout rootView, @NonNull TextView speakerName,
            @NonNull VolumeSliderAndButtonsBinding volumeControlButtons2) {
        this.rootView = rootView;
        this.speakerName = speakerName;
        this.volumeControlButtons2 = volumeControlButtons2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZenbeNoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZenbeNoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null. The one-argument inflate passes null
        // and false, so it never reaches addView.
        View root = inflater.inflate(R.layout.view_item_volumes_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZenbeNoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.speakerName;
            TextView speakerName = ViewBindings.findChildViewById(rootView, id);
            if (speakerName == null) {
                break missingId;
            }
            id = R.id.volumeControlButtons2;
            // The included block is read as a plain View, because only the nested binding needs
            // its concrete type.
            View volumeControlButtons2 = ViewBindings.findChildViewById(rootView, id);
            if (volumeControlButtons2 == null) {
                break missingId;
            }
            // Nothing here catches a failure inside the nested bind, so any exception it throws
            // goes straight to the caller instead of reaching the throw below.
            VolumeSliderAndButtonsBinding binding_volumeControlButtons2 = VolumeSliderAndButtonsBinding.bind(volumeControlButtons2);

            // The cast to LinearLayout comes after both lookups and the nested bind, so a root of
            // the wrong type is detected last.
            return new ZenbeNoBinding((LinearLayout) rootView, speakerName, binding_volumeControlButtons2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the multi-volume dialog layout. inflate builds the layout and passes its root to bind.
 * bind looks up the controls holder and the loading spinner and throws NullPointerException naming
 * the first one it cannot find. The root is kept twice, as the private rootView that getRoot
 * returns and as the public multiVolumeRoot, and both refer to the same LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravovex.connect.R;

public final class ViewDialogMultiVolumeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout controlsHolder;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final LinearLayout multiVolumeRoot;

    private ViewDialogMultiVolumeBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout controlsHolder, @NonNull ProgressBar loading,
            @NonNull LinearLayout multiVolumeRoot) {
        this.rootView = rootView;
        this.controlsHolder = controlsHolder;
        this.loading = loading;
        this.multiVolumeRoot = multiVolumeRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDialogMultiVolumeBinding inflate(@NonNull LayoutInflater inflater) {
        // This form inflates with no parent and never attaches, so it never reaches addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDialogMultiVolumeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and is added afterwards only when asked. With
        // attachToParent true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.view_dialog_multi_volume, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDialogMultiVolumeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A failed lookup breaks out of the labelled block with id still set to the view it was
        // seeking, so the code after the block names exactly that view. controlsHolder is checked
        // first, then loading.
        missingId: {
            id = R.id.controlsHolder;
            LinearLayout controlsHolder = ViewBindings.findChildViewById(rootView, id);
            if (controlsHolder == null) {
                break missingId;
            }
            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }
            // multiVolumeRoot is the root cast, not a child lookup, so it can never be missing.
            // The cast throws ClassCastException if the root is not a LinearLayout.
            LinearLayout multiVolumeRoot = (LinearLayout) rootView;

            return new ViewDialogMultiVolumeBinding((LinearLayout) rootView, controlsHolder, loading,
                    multiVolumeRoot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

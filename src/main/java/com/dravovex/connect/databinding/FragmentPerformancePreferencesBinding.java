/*
 * Holds typed references to the children of an already inflated LinearLayout. bind looks up seven
 * ids under the root, wraps four row views in ViewCardRowBinding, wraps each of two TextViews in a
 * PairedValueBinding and keeps the MaterialToolbar as it is. There is no inflate method, so
 * callers inflate the layout themselves and pass its root to bind. The first id that cannot be
 * found stops bind with a NullPointerException naming it, so no partly filled holder is returned.
 */
package com.dravovex.connect.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.PairedValueBinding;
import com.dravovex.connect.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentPerformancePreferencesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Four fields of type ViewCardRowBinding hold this one, drateRo, learnToImprove and
     * streamingAudioQualitySetting, each built from the plain View found under its id; their inner
     * views are resolved by ViewCardRowBinding.bind, not here.
     */
    @NonNull
    public final ViewCardRowBinding connectionTest;

    @NonNull
    public final ViewCardRowBinding drateRo;

    @NonNull
    public final ViewCardRowBinding learnToImprove;

    /**
     * Built from one TextView passed as both of its first two constructor arguments, plus the
     * constant 1; streamingTitle is made the same way.
     */
    @NonNull
    public final PairedValueBinding networkTitle;

    @NonNull
    public final ViewCardRowBinding streamingAudioQualitySetting;

    @NonNull
    public final PairedValueBinding streamingTitle;

    @NonNull
    public final MaterialToolbar toolbar;

    private FragmentPerformancePreferencesBinding(@NonNull LinearLayout rootView,
            @NonNull ViewCardRowBinding connectionTest, @NonNull ViewCardRowBinding drateRo,
            @NonNull ViewCardRowBinding learnToImprove, @NonNull PairedValueBinding networkTitle,
            @NonNull ViewCardRowBinding streamingAudioQualitySetting,
            @NonNull PairedValueBinding streamingTitle, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.connectionTest = connectionTest;
        this.drateRo = drateRo;
        this.learnToImprove = learnToImprove;
        this.networkTitle = networkTitle;
        this.streamingAudioQualitySetting = streamingAudioQualitySetting;
        this.streamingTitle = streamingTitle;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be this screen's LinearLayout, or the cast in the return throws
     * ClassCastException. ViewBindings.findChildViewById searches the views beneath rootView, not
     * rootView itself, so each id must belong to a descendant.
     */
    @NonNull
    public static FragmentPerformancePreferencesBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labelled block with id still holding the id just
        // tried, skipping the return and reaching the throw. Lookups run in declaration order, so
        // when drateRo and toolbar are both missing the message names drateRo.
        missingId: {
            id = R.id.connectionTest;
            View connectionTest = ViewBindings.findChildViewById(rootView, id);
            if (connectionTest == null) {
                break missingId;
            }
            id = R.id.drateRo;
            View drateRo = ViewBindings.findChildViewById(rootView, id);
            if (drateRo == null) {
                break missingId;
            }
            id = R.id.learnToImprove;
            View learnToImprove = ViewBindings.findChildViewById(rootView, id);
            if (learnToImprove == null) {
                break missingId;
            }
            id = R.id.networkTitle;
            TextView networkTitle = ViewBindings.findChildViewById(rootView, id);
            if (networkTitle == null) {
                break missingId;
            }
            id = R.id.streamingAudioQualitySetting;
            View streamingAudioQualitySetting = ViewBindings.findChildViewById(rootView, id);
            if (streamingAudioQualitySetting == null) {
                break missingId;
            }
            id = R.id.streamingTitle;
            TextView streamingTitle = ViewBindings.findChildViewById(rootView, id);
            if (streamingTitle == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The nested bindings are built only after all seven lookups succeed, so anything
            // thrown inside ViewCardRowBinding.bind happens after every id here has been
            // confirmed.
            return new FragmentPerformancePreferencesBinding((LinearLayout) rootView,
                    ViewCardRowBinding.bind(connectionTest), ViewCardRowBinding.bind(drateRo),
                    ViewCardRowBinding.bind(learnToImprove), new PairedValueBinding(networkTitle, networkTitle, 1),
                    ViewCardRowBinding.bind(streamingAudioQualitySetting),
                    new PairedValueBinding(streamingTitle, streamingTitle, 1), toolbar);
        }
        // getResourceName turns the numeric id back into its package:type/entry name, for example
        // one ending in id/drateRo, which is appended to the fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

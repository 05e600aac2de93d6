/*
 * Inflates the home screen and wraps its content list in one object, together with the two toolbar
 * views, which are held in HomeToolbar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dravovex.connect.R;

/**
 * Views of fragment_home: the collapsing toolbar and the list of home sections.
 */
public final class FragmentHomeBinding implements ViewBinding {
    public final LinearLayout root;
    public final HomeToolbar homeToolbar;
    public final RecyclerView homeContentRv;

    private FragmentHomeBinding(LinearLayout root, HomeToolbar homeToolbar, RecyclerView homeContentRv) {
        this.root = root;
        this.homeToolbar = homeToolbar;
        this.homeContentRv = homeContentRv;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Unlike the bindings that go through bind, these views come straight from findViewById
     * without checks, so a missing id leaves that field null instead of throwing here. When
     * attachToParent is true, parent must be non-null for addView.
     */
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentHomeBinding(
                (LinearLayout) root,
                new HomeToolbar(root.findViewById(R.id.homeCollapsingToolbar), root.findViewById(R.id.homeMaterialToolbar)),
                root.findViewById(R.id.homeContentRv));
    }

    /**
     * The included toolbar's views.
     */
    public static final class HomeToolbar {
        /**
         * Typed only as View, so a caller that needs toolbar methods must cast.
         */
        public final View collapsingToolbar;
        public final View toolbar;

        public HomeToolbar(View collapsingToolbar, View toolbar) {
            this.collapsingToolbar = collapsingToolbar;
            this.toolbar = toolbar;
        }
    }
}

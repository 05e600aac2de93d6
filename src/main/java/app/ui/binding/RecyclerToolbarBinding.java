package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds the three views the caller passes in. No lookup or null check is done here.
 */
public final class RecyclerToolbarBinding implements ViewBinding {
  public final LinearLayout root;

  public final RecyclerView recyclerView;

  public final MaterialToolbar toolbar;

  public RecyclerToolbarBinding(LinearLayout root, RecyclerView recyclerView,
      MaterialToolbar toolbar) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}

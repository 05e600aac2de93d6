/*
 * Holds a LinearLayout screen with a title text view, a RecyclerView and a material toolbar. The
 * constructor stores them without checks, and getRoot returns the LinearLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public final class ListToolbarBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView titleText;

  public final RecyclerView recyclerView;

  public final MaterialToolbar toolbar;

  /**
   * Has the same shape as RecyclerToolbarBinding, plus the title text view.
   */
  public ListToolbarBinding(LinearLayout root, TextView titleText,
      RecyclerView recyclerView, MaterialToolbar toolbar) {
    this.root = root;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}

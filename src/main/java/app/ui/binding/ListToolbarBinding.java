package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public final class ListToolbarBinding implements l5.a_2 {
  public final LinearLayout root;

  public final TextView titleText;

  public final RecyclerView recyclerView;

  public final MaterialToolbar toolbar;

  /**
   * Holds the caller's views. titleText sits apart from the toolbar, and no lookup is done here.
   */
  public ListToolbarBinding(LinearLayout root, TextView titleText,
      RecyclerView recyclerView, MaterialToolbar toolbar) {
    this.root = root;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}

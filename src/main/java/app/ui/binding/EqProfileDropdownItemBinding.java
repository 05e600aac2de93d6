/*
 * Inflates and binds a dropdown item layout that has a ConstraintLayout root, an expert-mode icon
 * and a text view. inflate checks that both children exist before it casts the root and builds the
 * binding with kind 0.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravovex.connect.R;


public final class EqProfileDropdownItemBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageView expertModeIcon;

  public final TextView text;

  public final int kind;

  public EqProfileDropdownItemBinding(ConstraintLayout root, ImageView expertModeIcon,
      TextView text, int kind) {
    this.kind = kind;
    this.root = root;
    this.expertModeIcon = expertModeIcon;
    this.text = text;
  }

  public static EqProfileDropdownItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Passing false keeps the new view out of parent, which still supplies layout parameters; the
    // caller must add the view itself.
    View contentView = inflater.inflate(R.layout.eq_profile_spinner_dropdown_item, parent, false);
    int id;
    id = R.id.expertMode;
    ImageView expertMode = ViewBindings.findChildViewById(contentView, R.id.expertMode);
    if (expertMode != null) {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(contentView, R.id.text);
      if (text != null) {
        return new EqProfileDropdownItemBinding((ConstraintLayout) contentView, expertMode, text, 0);
      }
    }
    // If the icon is found but the text is not, id is R.id.text and the message names that
    // resource.
    String resourceName = contentView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

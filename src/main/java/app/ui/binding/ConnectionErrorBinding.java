/*
 * Binds an already inflated connection-error layout with a ConstraintLayout root, looking up its
 * close button, icon, message and title by id. Only bind checks that these views exist; the
 * constructor stores whatever it is given. Lookup stops at the first missing child and throws a
 * NullPointerException naming that view's resource.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravovex.connect.R;


public final class ConnectionErrorBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageButton closeButton;

  public final TextView message;

  public final TextView title;

  public ConnectionErrorBinding(ConstraintLayout rootView,
      ImageButton closeButton, TextView message, TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.message = message;
    this.title = title;
  }

  public static ConnectionErrorBinding bind(View rootView) {
    // Holds the id being looked up at each step, so the error after the nested checks names the
    // first view that was absent.
    int id;
    // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
    // rather than a missing-view error.
    ConstraintLayout root = (ConstraintLayout) rootView;
    id = R.id.closeConnectivityError;
    ImageButton closeConnectivityError = ViewBindings.findChildViewById(rootView, R.id.closeConnectivityError);
    if (closeConnectivityError != null) {
      id = R.id.connectionErrorIcon;
      // The icon must be present or binding fails, but the binding keeps no reference to it.
      ImageView connectionErrorIcon = ViewBindings.findChildViewById(rootView, R.id.connectionErrorIcon);
      if (connectionErrorIcon != null) {
        id = R.id.connectionErrorMessage;
        TextView connectionErrorMessage = ViewBindings.findChildViewById(rootView, R.id.connectionErrorMessage);
        if (connectionErrorMessage != null) {
          id = R.id.connectionErrorTitle;
          TextView connectionErrorTitle = ViewBindings.findChildViewById(rootView, R.id.connectionErrorTitle);
          if (connectionErrorTitle != null) {
            return new ConnectionErrorBinding(root, closeConnectivityError,
                connectionErrorMessage, connectionErrorTitle);
          }
        }
      }
    }
    // For example, if the close button and icon are found but the message is not, id is still
    // R.id.connectionErrorMessage here and the exception names that resource.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

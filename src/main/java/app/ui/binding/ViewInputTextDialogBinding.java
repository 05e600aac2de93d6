/*
 * Binds the text dialog layout in one pass. inflate creates the FrameLayout root and hands it to
 * bind, which finds the single ipEt field and throws NullPointerException naming it if it is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravovex.connect.R;

/**
 * View binding of view_input_text_dialog, a dialog's single text field.
 */
public final class ViewInputTextDialogBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final EditText ipEt;

    private ViewInputTextDialogBinding(FrameLayout rootView, EditText ipEt) {
        this.rootView = rootView;
        this.ipEt = ipEt;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewInputTextDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build the root's layout params
        // from parent, while the add happens below. With attachToParent true, a null parent throws
        // at addView.
        View root = inflater.inflate(R.layout.view_input_text_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewInputTextDialogBinding bind(View rootView) {
        int id = R.id.ipEt;
        EditText ipEt = ViewBindings.findChildViewById(rootView, id);
        if (ipEt == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ViewInputTextDialogBinding((FrameLayout) rootView, ipEt);
    }
}

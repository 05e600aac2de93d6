/*
 * Pairs a TextView, which also serves as the root, with an integer index. There is no bind method,
 * so callers construct it directly.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.widget.TextView;


public final class TextBinding implements ViewBinding {

    public final int index;

    public final TextView textView;

    public TextBinding(TextView textView, int i) {
        this.index = i;
        this.textView = textView;
    }

    @Override
    public TextView getRoot() {
        return textView;
    }
}

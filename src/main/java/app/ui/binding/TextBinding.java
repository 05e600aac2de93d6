package app.ui.binding;

import android.widget.TextView;

import l5.a_2;

public final class TextBinding implements a_2 {

    /**
     * Tag chosen by the caller. Nothing in this class reads it.
     */
    public final int index;

    public final TextView textView;

    public TextBinding(TextView textView, int i) {
        this.index = i;
        this.textView = textView;
    }
}

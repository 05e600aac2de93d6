package app.browser2;

import androidx.activity.OnBackPressedCallback;

import app.fragment.FragmentManager2;

public final class BackPressHandler extends OnBackPressedCallback {
    public final /* synthetic */ FragmentManager2 this$0;

    public BackPressHandler(FragmentManager2 fragmentManager2) {
        // Enabled from construction, so it takes every back press until disabled, popping
        // FragmentManager2's back stack.
        super(true);
        this.this$0 = fragmentManager2;
    }

    @Override
    public final void handleOnBackPressed() {
        this.this$0.popBackStack();
    }
}

/*
 * Back-press callback, enabled from construction, that pops the given FragmentManager's back stack
 * each time the system back action reaches it.
 */
package app.browser2;

import androidx.activity.OnBackPressedCallback;

import androidx.fragment.app.FragmentManager;

public final class BackPressHandler extends OnBackPressedCallback {
    public final /* synthetic */ FragmentManager this$0;

    public BackPressHandler(FragmentManager fragmentManager2) {
        super(true);
        this.this$0 = fragmentManager2;
    }

    @Override
    public final void handleOnBackPressed() {
        this.this$0.popBackStack();
    }
}

/*
 * Text watcher for the login form that enables the submit button only for non-blank text and
 * passes each edit to the login view model as the username; the other two callbacks do nothing.
 */
package login2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.dravovex.connect.databinding.FragmentMediaBrowserLoginBinding;

import kotlin.text.StringsKt;

public final class SearchTextWatcher implements TextWatcher {
    public final FragmentMediaBrowserLoginBinding host;
    public final LoginFragment viewModel;

    public SearchTextWatcher(FragmentMediaBrowserLoginBinding wifiSetupBinding, LoginFragment loginFragment) {
        this.host = wifiSetupBinding;
        this.viewModel = loginFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ((Button) this.host.submitButton).setEnabled(!(editable == null || StringsKt.isBlank(editable)));
        // The getClass() call throws NullPointerException if there is no view model, before
        // setUsername runs. The raw text is passed on, so "  " disables the button but still
        // becomes the username, and null becomes "".
        LoginViewModel loginViewModel = this.viewModel.getViewModel();
        loginViewModel.getClass();
        loginViewModel.setUsername(editable == null ? "" : editable);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}

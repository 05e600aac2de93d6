package login2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import app.ui.binding.WifiSetupBinding;

import strings.StringUtils;

public final class SearchTextWatcher implements TextWatcher {
    public final WifiSetupBinding host;
    public final LoginFragment viewModel;

    public SearchTextWatcher(WifiSetupBinding wifiSetupBinding, LoginFragment loginFragment) {
        this.host = wifiSetupBinding;
        this.viewModel = loginFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ((Button) this.host.progressBar).setEnabled(!(editable == null || StringUtils.isBlank(editable)));
        int stability = LoginFragment.STABILITY;
        LoginViewModel loginViewModel = (LoginViewModel) this.viewModel.viewModel.getValue();
        // Throws NullPointerException before the write if the view model is null.
        loginViewModel.getClass();
        // The Editable itself is stored, not its text at this moment. A null edit is stored as an
        // empty string.
        loginViewModel.username = editable == null ? "" : editable;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}

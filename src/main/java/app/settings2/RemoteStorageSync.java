package app.settings2;

import android.content.Context;
import app.auth.SessionManager;
import com.dravovex.connect.R;
import app.ui4.BaseViewModel;
import com.dravovex.connect.remotestorage.AccountRemoteStorage;
import connectivity.ConnectivityChecker;

/**
 * Only stores its three dependencies. Field names do not follow their types: mapper holds the
 * SessionManager and store the ConnectivityChecker.
 */
public final class RemoteStorageSync extends BaseViewModel implements SettingsViewModel {
    public final SessionManager mapper;
    public final AccountRemoteStorage source;
    public final ConnectivityChecker store;

    public RemoteStorageSync(SessionManager sessionManager, AccountRemoteStorage accountRemoteStorage, ConnectivityChecker connectivityChecker) {
        this.mapper = sessionManager;
        this.source = accountRemoteStorage;
        this.store = connectivityChecker;
    }

    @Override
    public final AccountRemoteStorage getSource() {
        return source;
    }

    @Override
    /** The subtitle of the app preferences row: what that screen lets the user change. */
    public final String getApplicationPreferenceDescription(Context context) {
        return context.getString(R.string.settings_application_preferences_subtitle);
    }
}

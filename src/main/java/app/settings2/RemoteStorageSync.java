package app.settings2;

import android.content.Context;
import app.auth.SessionManager;
import com.dravovex.connect.R;
import app.ui4.BaseViewModel;
import com.dravovex.connect.remotestorage.AccountRemoteStorage;

/**
 * Only stores its dependencies. Field names do not follow their types: mapper holds the
 * SessionManager.
 */
public final class RemoteStorageSync extends BaseViewModel implements SettingsViewModel {
    public final SessionManager mapper;
    public final AccountRemoteStorage source;

    public RemoteStorageSync(SessionManager sessionManager, AccountRemoteStorage accountRemoteStorage) {
        this.mapper = sessionManager;
        this.source = accountRemoteStorage;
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

package app.settings2;

import app.auth.SessionManager;
import app.ui4.BaseViewModel;
import com.dravovex.connect.remotestorage.AccountRemoteStorage;
import connectivity.ConnectivityChecker;

/**
 * Only stores its three dependencies. Field names do not follow their types: mapper holds the
 * SessionManager and store the ConnectivityChecker.
 */
public final class RemoteStorageSync extends BaseViewModel {
    public final SessionManager mapper;
    public final AccountRemoteStorage source;
    public final ConnectivityChecker store;

    public RemoteStorageSync(SessionManager sessionManager, AccountRemoteStorage accountRemoteStorage, ConnectivityChecker connectivityChecker) {
        this.mapper = sessionManager;
        this.source = accountRemoteStorage;
        this.store = connectivityChecker;
    }
}

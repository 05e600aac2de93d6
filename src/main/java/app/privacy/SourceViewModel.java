/*
 * Stores three constructor dependencies and creates three shared flows, none of which keeps past
 * values or buffers extra ones.
 */
package app.privacy;

import androidx.lifecycle.ViewModel;

import app.endofsupport.NoticeDisplayTracker;
import app.firestore.PrivacyConsentRepository;
import app.storage.RemoteStorageChecker;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class SourceViewModel extends ViewModel {
    public final MutableSharedFlow<Object> commandChannel;
    public final MutableSharedFlow<Object> eventChannel;
    public final MutableSharedFlow<Object> navigationChannel;
    public final RemoteStorageChecker repository;
    public final PrivacyConsentRepository store;
    public final NoticeDisplayTracker tracker;

    public SourceViewModel(RemoteStorageChecker remoteStorageChecker, PrivacyConsentRepository sourceFactoryA, NoticeDisplayTracker sourceFactoryD) {
        this.repository = remoteStorageChecker;
        this.store = sourceFactoryA;
        this.tracker = sourceFactoryD;
        // With replay 0 and buffer 0, emit suspends until every current collector takes the value.
        // A value emitted with no collectors is dropped, and late collectors never see earlier
        // values.
        MutableSharedFlow<Object> commandFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.commandChannel = commandFlow;
        this.eventChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.navigationChannel = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    }
}

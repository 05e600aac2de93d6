package app.privacy;

import androidx.lifecycle.u1_2;

import app.storage.RemoteStorageChecker;
import app.storage.SourceFactoryA;
import app.storage.SourceFactoryD;

import yk.k2_2;
import yk.l2_2;

/**
 * Keeps the repository, store and tracker it is given. It builds three channels with identical
 * arguments; they differ only in the field holding them.
 */
public final class SourceViewModel extends u1_2 {
    public final k2_2 commandChannel;
    public final k2_2 eventChannel;
    public final k2_2 navigationChannel;
    public final RemoteStorageChecker repository;
    public final SourceFactoryA store;
    public final SourceFactoryD tracker;

    public SourceViewModel(RemoteStorageChecker remoteStorageChecker, SourceFactoryA sourceFactoryA, SourceFactoryD sourceFactoryD) {
        this.repository = remoteStorageChecker;
        this.store = sourceFactoryA;
        this.tracker = sourceFactoryD;
        k2_2 commandFlow = l2_2.b(0, 0, null, 6);
        this.commandChannel = commandFlow;
        this.eventChannel = l2_2.b(0, 0, null, 6);
        this.navigationChannel = l2_2.b(0, 0, null, 6);
    }
}

/*
 * Holds one SessionStore reference, fixed at construction.
 */
package app.equalizer;

import session.storage.SessionStore;

public final class SpeakerStoreHolder {
    public final SessionStore store;

    public SpeakerStoreHolder(SessionStore store) {
        this.store = store;
    }
}

/*
 * Callback that receives each Snapshot passed to it.
 */
package app.listener;

public interface SnapshotListener {
    void onSnapshot(Snapshot snapshot);
}

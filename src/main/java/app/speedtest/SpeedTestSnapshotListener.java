/*
 * Receives Firestore query snapshots and turns each one into a Pair of the record key and a list
 * of SpeedTestResultRecord, which it sends to a ProducerScope channel. Each document's data map is
 * converted with the owner's Jackson ObjectMapper, and documents without data are dropped. When
 * the snapshot is null or conversion throws, the error is logged and null is sent instead, so the
 * consumer gets one item for each event, whether it succeeded or failed.
 */
package app.speedtest;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.dravovex.connect.settings.performance.network.model.SpeedTestResultRecord;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import kotlin.Pair;
import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProducerScope;
import timber.log.Timber;

public final class SpeedTestSnapshotListener implements EventListener<QuerySnapshot> {
    public final ProducerScope resultSink;
    public final String recordKey;
    public final SpeedTestManager owner;

    public SpeedTestSnapshotListener(ProducerScope resultSink, String str, SpeedTestManager speedTestManager) {
        this.resultSink = resultSink;
        this.recordKey = str;
        this.owner = speedTestManager;
    }

    @Override
    public final void onEvent(QuerySnapshot obj, FirebaseFirestoreException firebaseFirestoreException) {
        FirebaseFirestoreException e = firebaseFirestoreException;
        QuerySnapshot querySnapshot = obj;
        ProducerScope sink = this.resultSink;
        if (querySnapshot != null) {
            try {
                Collection<DocumentSnapshot> documents = querySnapshot.getDocuments();
                ArrayList mapped = new ArrayList();
                for (DocumentSnapshot documentSnapshot : documents) {
                    Map it = documentSnapshot.getData();
                    // getData is null for a document that does not exist; such documents yield
                    // null here and are skipped rather than failing the whole list.
                    SpeedTestResultRecord it2 = it != null ? (SpeedTestResultRecord) this.owner.getObjectMapper().convertValue(it, SpeedTestResultRecord.class) : null;
                    if (it2 != null) {
                        mapped.add(it2);
                    }
                }
                // An empty list is still sent when no document converts, which differs from the
                // null sent on failure.
                Pair it3 = new Pair(this.recordKey, mapped);
                // trySendBlocking blocks this callback until the channel accepts the pair or is
                // closed, so updates are not dropped when the buffer is full.
                ChannelsKt.trySendBlocking(sink, it3);
            } catch (Exception e2) {
                // The message text comes from the Firestore error argument, while the caught
                // conversion exception e2 is logged as the cause.
                String message = e != null ? e.getMessage() : null;
                Timber.Forest.e(e2, "Failed to read Speed Tests from Firebase " + message);
                // Sending null lets the consumer tell a failed read from a query that simply
                // returned no records.
                ChannelsKt.trySendBlocking(sink, null);
            }
        } else {
            // A null snapshot means Firestore reported an error; it is logged with e as the cause.
            String message2 = e != null ? e.getMessage() : null;
            Timber.Forest.e(e, "Failed to get Speed test snapshot " + message2);
            ChannelsKt.trySendBlocking(sink, null);
        }
    }
}

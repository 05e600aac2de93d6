package app.speedtest;

import app.text.HashUtils;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.dravovex.connect.settings.performance.network.model.SpeedTestResultRecord;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import kotlin.Pair;

/**
 * Firestore listener that turns each query snapshot into speed test records for resultSink.
 */
public final class SpeedTestSnapshotListener implements EventListener {
    public final xk.u_2 resultSink;
    public final String recordKey;
    public final SpeedTestManager owner;

    public SpeedTestSnapshotListener(xk.u_2 resultSink, String str, SpeedTestManager speedTestManager) {
        this.resultSink = resultSink;
        this.recordKey = str;
        this.owner = speedTestManager;
    }

    @Override
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        FirebaseFirestoreException e = firebaseFirestoreException;
        QuerySnapshot querySnapshot = (QuerySnapshot) obj;
        xk.u_2 sink = this.resultSink;
        // A null snapshot means the query failed, so the error branch sends null.
        if (querySnapshot != null) {
            try {
                Collection<DocumentSnapshot> documents = querySnapshot.getDocuments();
                ArrayList mapped = new ArrayList();
                for (DocumentSnapshot documentSnapshot : documents) {
                    // Documents with no data, or that convert to null, are skipped rather than
                    // failing the batch.
                    Map it = documentSnapshot.getData();
                    SpeedTestResultRecord it2 = it != null ? (SpeedTestResultRecord) this.owner.objectMapper.convertValue(it, SpeedTestResultRecord.class) : null;
                    if (it2 != null) {
                        mapped.add(it2);
                    }
                }
                // On success the records go out paired with recordKey; the list can be empty.
                Pair it3 = new Pair(this.recordKey, mapped);
                xk.t_2 slot = (xk.t_2) sink;
                slot.p(it3);
            } catch (Exception e2) {
                String message = e != null ? e.getMessage() : null;
                nn.d_2.a.n(e2, HashUtils.concat("Failed to read Speed Tests from Firebase ", message));
                xk.t_2 slot2 = (xk.t_2) sink;
                slot2.p(null);
            }
        } else {
            String message2 = e != null ? e.getMessage() : null;
            nn.d_2.a.n(e, HashUtils.concat("Failed to get Speed test snapshot ", message2));
            xk.t_2 slot3 = (xk.t_2) sink;
            slot3.p(null);
        }
    }
}

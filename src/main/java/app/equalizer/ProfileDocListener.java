/*
 * Listener callback bound to one profile id: each event is forwarded to the stored deferred,
 * wrapped as a Pair of that id and the snapshot, or as null.
 */
package app.equalizer;

import com.google.firebase.firestore.FirebaseFirestoreException;
import xj.Pair;

public final class ProfileDocListener implements wa.EventListener {
    public final xk.u_2 deferred;
    public final String profileId;

    public ProfileDocListener(xk.u_2 deferred, String profileId) {
        this.deferred = deferred;
        this.profileId = profileId;
    }

    @Override
    public final void onEvent(Object obj, FirebaseFirestoreException error) {
        wa.x_2 snapshot = (wa.x_2) obj;
        xk.u_2 deferred = this.deferred;
        // With a snapshot, the deferred receives Pair(profileId, snapshot); a null snapshot sends
        // null, so receivers must handle both.
        if (snapshot != null) {
            Pair pair = new Pair(profileId, snapshot);
            ((xk.t_2) deferred).p(pair);
        } else {
            ((xk.t_2) deferred).p(null);
        }
    }
}

package app.firebase

import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import s9.a_2
import wa.r_2
import java.util.concurrent.atomic.AtomicBoolean

object FirebaseServices {

    @JvmField
    val initialized = AtomicBoolean(false)

    val analytics: FirebaseAnalytics
        get() {
            // Every getter throws IllegalStateException until initialized has been set to true.
            check(initialized.get()) { "FirebaseServicesUtil should be initialized prior to use" }

            // Double-checked locking: a_2.a is read again under a_2.b, so concurrent callers
            // create only one FirebaseAnalytics instance.
            var instance = a_2.a
            if (instance == null) {
                synchronized(a_2.b) {
                    instance = a_2.a
                    if (instance == null) {
                        val context = FirebaseApp.getInstance().applicationContext
                        instance = FirebaseAnalytics.getInstance(context)
                        a_2.a = instance
                    }
                }
            }
            return instance!!
        }

    val secondaryAuth: FirebaseAuth
        get() {
            check(initialized.get()) { "FirebaseServicesUtil should be initialized prior to use" }

            // Bound to the FirebaseApp named "secondary", which must already be registered, or
            // getInstance throws.
            return FirebaseAuth.getInstance(FirebaseApp.getInstance("secondary"))
        }

    val crashlytics: FirebaseCrashlytics
        get() {
            check(initialized.get()) { "FirebaseServicesUtil should be initialized prior to use" }

            // A missing component surfaces as NullPointerException instead of a null return.
            return FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
                ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
        }

    val firestore: FirebaseFirestore
        get() {
            check(initialized.get()) { "FirebaseServicesUtil should be initialized prior to use" }

            // Firestore is taken from the "secondary" app, not the default one.
            val component = FirebaseApp.getInstance("secondary").get(r_2::class.java)
            Preconditions.checkNotNull(component, "Firestore component is not present.")
            // Holding the component's lock makes the check and the store below one step, so only
            // one instance is created.
            synchronized(component) {
                var firestore = component.a.get("(default)") as FirebaseFirestore?
                if (firestore == null) {
                    firestore = FirebaseFirestore.c(
                        component.c,
                        component.b,
                        component.d,
                        component.e,
                        component.f
                    )
                    component.a["(default)"] = firestore
                }
                return firestore!!
            }
        }
}

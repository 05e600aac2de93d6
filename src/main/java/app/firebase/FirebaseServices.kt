/*
 * Hands out Firebase service handles, and every getter first checks that the initialized flag is
 * true, otherwise throwing IllegalStateException. Analytics is built once from the default app's
 * context and cached under a lock. Auth and Firestore come from the app named "secondary", and
 * Crashlytics is looked up as a component of the default app.
 */
package app.firebase

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import java.util.concurrent.atomic.AtomicBoolean

object FirebaseServices {

    @JvmField
    val initialized = AtomicBoolean(false)

    /**
     * Volatile lets the unlocked first read in analytics see an instance written by another
     * thread.
     */
    @Volatile
    private var analyticsInstance: FirebaseAnalytics? = null

    private val analyticsLock = Any()

    val analytics: FirebaseAnalytics
        get() {
            check(initialized.get()) { "FirebaseServicesUtil should be initialized prior to use" }

            // Double-checked locking: analyticsInstance is read again under the lock, so
            // concurrent callers create only one FirebaseAnalytics instance.
            var instance = analyticsInstance
            if (instance == null) {
                synchronized(analyticsLock) {
                    instance = analyticsInstance
                    if (instance == null) {
                        val context = FirebaseApp.getInstance().applicationContext
                        instance = FirebaseAnalytics.getInstance(context)
                        analyticsInstance = instance
                    }
                }
            }
            // Both paths leave instance non-null here, so the !! cannot throw.
            return instance!!
        }

    val secondaryAuth: FirebaseAuth
        get() {
            check(initialized.get()) { "FirebaseServicesUtil should be initialized prior to use" }

            // FirebaseApp.getInstance with a name throws if no app of that name was initialized.
            return FirebaseAuth.getInstance(FirebaseApp.getInstance("secondary"))
        }

    val crashlytics: FirebaseCrashlytics
        get() {
            check(initialized.get()) { "FirebaseServicesUtil should be initialized prior to use" }

            // A missing component comes back as null and becomes a NullPointerException with a
            // message.
            return FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
                ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
        }

    val firestore: FirebaseFirestore
        get() {
            check(initialized.get()) { "FirebaseServicesUtil should be initialized prior to use" }

            return FirebaseFirestore.getInstance(FirebaseApp.getInstance("secondary"))
        }
}

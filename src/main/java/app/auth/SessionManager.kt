package app.auth

import android.app.Application
import app.endofsupport.NoticeDisplayTracker
import app.firebase.FirebaseServices
import app.profile.Account2
import app.profile.UserProfile
import app.result2.onFailure
import app.result2.onSuccess
import app.result2.runCatching
import com.dravovex.connect.remotestorage.RemoteStorageEvents
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.tasks.await
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import logging.logger
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import session.storage.ConfigStore

/**
 * Orchestrates session management for user sessions.
 *
 * Responsibilities:
 * - Log in users (authenticate with Firebase Auth)
 * - Log out users
 * - Provide access to current user and session state
 * - Manage Koin scope lifecycle
 */
class SessionManager(
    private val appContext: Application,
    private val sessionTracker: app.session2.SessionManager,
    private val userRepository: SessionEventHandler,
    private val analytics: ConfigStore,
    private val settings: NoticeDisplayTracker,
) {
    /**
     * Remote-storage listener job; set by startListening and cancelled and cleared by
     * stopListening.
     */
    private var sessionJob: Job? = null

    /**
     * Every tracked user session; an Active one holds its user's open Koin scope.
     */
    internal val sessionsFlow: MutableStateFlow<List<UserSession>> =
        MutableStateFlow(emptyList())

    internal val currentUserFlow = MutableStateFlow<Account2?>(null)

    private val stateFilter =
        ActiveStateFilter

    private val started = AtomicBoolean(false)

    /**
     * Runs the listeners of remote-storage events; lives as long as the app.
     */
    private val appScope = MainScope()

    /**
     * Starts following the user-session tracker, once: the stored sessions are restored, and from
     * then on each user's Koin scope is opened when the session becomes ACTIVE and closed when it
     * leaves that state.
     */
    fun start() {
        if (!started.compareAndSet(false, true)) return
        userRepository.eventHandler = ::onSessionEvent
        sessionTracker.initialize(userRepository)
    }

    private fun onSessionEvent(event: SessionProvider) {
        when (event) {
            is UserSessionTrackerInitialized ->
                event.sessionRecords.forEach { record -> updateSession(record.id, record.state as SessionState) }
            is UserSessionTrackingStarted ->
                updateSession(event.sessionRecord.id, event.sessionRecord.state as SessionState)
            is UserSessionStateChanged ->
                updateSession(event.sessionRecord.id, event.sessionRecord.state as SessionState)
            is UserSessionTrackingStopped -> {
                endSession(event.sessionRecord.id)
                sessionsFlow.value = sessionsFlow.value.filterNot { it.id == event.sessionRecord.id }
            }
        }
    }

    /**
     * Brings a session's entry in [sessionsFlow] to [state]. A session restored as ACTIVE whose
     * user is no longer signed in to Firebase is logged out instead.
     */
    private fun updateSession(sessionId: String, state: SessionState) {
        val status: SessionStatus = if (state == SessionState.ACTIVE) {
            sessionsFlow.value.firstOrNull { it.id == sessionId }?.state as? Active
                ?: activate(sessionId)
                ?: run {
                    logger.warn("Session %s is active but its user is not signed in", sessionId)
                    sessionsFlow.value = sessionsFlow.value.filterNot { it.id == sessionId } +
                        UserSession(sessionId, Inactive(state))
                    sessionTracker.dispatch(sessionId, SessionEvent.LOGOUT)
                    return
                }
        } else {
            endSession(sessionId)
            Inactive(state)
        }
        sessionsFlow.value = sessionsFlow.value.filterNot { it.id == sessionId } + UserSession(sessionId, status)
    }

    /**
     * Opens the scope of the Firebase user signed in as [sessionId]; null when another user, or
     * nobody, is signed in, or the account's kefId was never resolved here.
     */
    private fun activate(sessionId: String): Active? {
        val firebaseUser = FirebaseServices.secondaryAuth.currentUser?.takeIf { it.uid == sessionId } ?: return null
        val kefId = storedKefId(analytics, sessionId) ?: return null
        val user = UserProfile(firebaseUser, firebaseUser.displayName.orEmpty(), kefId)
        val scope = openScope(user)
        currentUserFlow.value = user
        startListening(user)
        return Active(user, scope)
    }

    /** Closes the session's scope if it is active. */
    private fun endSession(sessionId: String) {
        val active = sessionsFlow.value.firstOrNull { it.id == sessionId }?.state as? Active ?: return
        if (currentUserFlow.value?.uid == sessionId) {
            stopListening()
            currentUserFlow.value = null
        }
        closeScope(sessionId, active.koinScope)
    }

    /**
     * Sign in with a custom Firebase Authentication token.
     *
     * @param token The custom authentication token for Firebase.
     * @param onSuccess Callback invoked on successful login.
     * @param onFailure Callback invoked on failure with the exception.
     */
    suspend fun signInWithToken(
        token: String,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit,
    ) = signIn(FirebaseServices.secondaryAuth.signInWithCustomToken(token), onSuccess, onFailure)

    /**
     * Sign in without an account, as the users of regions without accounts do once they accept
     * the terms; the session then starts as for a token.
     */
    suspend fun signInAnonymously(
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit,
    ) = signIn(FirebaseServices.secondaryAuth.signInAnonymously(), onSuccess, onFailure)

    private suspend fun signIn(
        task: Task<AuthResult>,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit,
    ) {
        // Exceptions from sign-in are routed to onFailure instead of being thrown.
        runCatching {
            task.await()
        }.onSuccess { result ->
            logger.debug("signInWithCustomToken: success")

            // Any still Active sessions are logged out before the new user's session is started.
            result
                .user
                ?.run {
                    // @formatter:off
                    // force log out currently active user sessions
                    sessionsFlow
                        .value
                        .filter { session ->
                            session.state is Active
                        }.forEach { session ->
                            sessionTracker.dispatch(
                                sessionId = session.id,
                                event = SessionEvent.LOGOUT,
                            )
                        }
                    // @formatter:on

                    val userId = uid

                    // get kefId
                    runCatching { resolveKefId(analytics, this) }
                        .onFailure { exception ->
                            logger.error(exception, "Failed to get kefId on login")

                            // Signs out so the Firebase user isn't left signed in after the kefId
                            // lookup fails.
                            FirebaseServices
                                .secondaryAuth
                                .signOut()

                            onFailure(exception)
                        }.onSuccess { kefId ->
                            logger.info("Logged in user %s", kefId)

                            // Sets the state to INACTIVE so LOGIN is dispatched from INACTIVE
                            // whatever state userId had before.
                            sessionTracker.setState(userId, SessionState.INACTIVE)
                            // then start the session for that user
                            sessionTracker.dispatch(
                                sessionId = userId,
                                event = SessionEvent.LOGIN,
                            )
                            // Called only after LOGIN has been dispatched.
                            onSuccess()
                        }
                } ?: run {
                // A successful task with no user counts as a failure.
                val exception =
                    NullPointerException(
                        "Firebase user is NULL on successful task"
                    )
                logger.error(exception, "signInWithCustomToken: failure")
                onFailure(exception)
            }
        }.onFailure {
            // Falls back to a generic exception so onFailure always receives a non-null value.
            val exception = it ?: Exception("Authentication failed by unknown reason")
            logger.error(exception, "signInWithCustomToken: failure")
            onFailure(exception)
        }
    }

    /**
     * The scope id is the user's uid, which UserSession requires to equal the session id of an
     * Active state.
     */
    private fun openScope(user: Account2): Scope {
        val sessionId =
            user.uid
        logger.debug("creating Koin scope: session ID = '%s'", sessionId)
        val scope =
            appContext.getKoin().createScope(sessionId, StringQualifier(SCOPE_APP_USER_SESSION), null)

        // Declares the user in the scope so its definitions can resolve Account2.
        scope.declare(user)

        // Apply the stored analytics preference
        val analyticsEnabled =
            scope.get<SessionPrefs>().prefs.getBoolean("pref_key_app_and_speaker_analytics", true)
        // Analytics collection follows the stored preference and defaults to enabled when it is
        // unset.
        FirebaseServices.analytics.setAnalyticsCollectionEnabled(analyticsEnabled)

        return scope
    }

    /**
     * Throws IllegalStateException if the scope is already closed.
     */
    private fun closeScope(sessionId: String, scope: Scope) {
        check(value = !scope.closed) {
            "koin scope (session ID: '$sessionId') must be open before closing"
        }

        logger.debug("closing Koin scope: session ID = '%s'", sessionId)
        scope
            .get<SessionPrefs>()
        // After closing, Crashlytics and Analytics collection are both enabled again, whatever the
        // departing user had chosen.
        val crashlyticsEnabled =
            true
        FirebaseServices
            .crashlytics
            .setCrashlyticsCollectionEnabled(crashlyticsEnabled)
        FirebaseServices
            .analytics
            .setAnalyticsCollectionEnabled(crashlyticsEnabled)
        // Closed last, after SessionPrefs has been read from it.
        scope.close()
    }

    /**
     * Get the current active user (sync convenience method).
     * Returns null if no user is logged in.
     */
    fun getCurrentUser(): Account2? = currentUserFlow.value

    /**
     * Log out all active users across all sessions.
     */
    fun logoutAllActiveUsers() {
        // Sign out of Firebase before clearing session and prefs
        FirebaseServices.secondaryAuth.signOut()
        // Shown dates and the stored country code are cleared even when no session is Active.
        settings.clearShownDates()
        analytics.putString("firebaseUserCountryCodeAlpha2", null)

        // logout all active users across all sessions
        sessionsFlow
            .value
            .filter { session ->
                session.state is Active
            }.forEach { session ->
                stopListening()
                // Runs once per Active session; with none, the listener keeps running and the
                // current user stays set.
                currentUserFlow.value = null
                sessionTracker.dispatch(
                    sessionId = session.id,
                    event = SessionEvent.LOGOUT,
                )
            }
    }

    /**
     * Check if there is an active session with valid user credentials.
     */
    fun hasActiveSession(): Boolean =
        sessionsFlow.value.any { it.state is Active }

    /**
     * Start listening to remote storage events unless the user is logged out.
     */
    private fun startListening(session: Account2) {
        when (session.isLoggedOut) {
            true -> {
                Unit
            }

            false -> {
                logger.info("Starting listening")
                // drop(1) skips the first non-null event, so only later events log all users out.
                sessionJob =
                    RemoteStorageEvents.events
                        .filterNotNull()
                        .drop(1)
                        .onEach { logoutAllActiveUsers() }
                        .launchIn(appScope)
            }
        }
    }

    /**
     * Stop listening and cancel the listening job.
     */
    fun stopListening() {
        logger.info("Stopping listening")
        // Can be called repeatedly; when no job is set it only logs.
        sessionJob?.cancel()
        sessionJob = null
    }

    companion object {
        /**
         * Qualifier shared by every per-user session scope.
         */
        private const val SCOPE_APP_USER_SESSION = "scope_app_user_session"
    }
}

package app.result

/**
 * A set-up step that shows a list to choose from (the networks the speaker sees).
 */
abstract class ItemMessage : ResultState()

/**
 * Why the speaker could not finish a step: a failure carries its type so the screen can say what
 * went wrong.
 */
enum class ErrorType {
    WRONG_PASSWORD
}

/**
 * Why joining the Wi-Fi network did not end with the speaker on it.
 */
enum class ConnectError {
    /** The speaker joined, but the app did not find it on the network in time. */
    NOT_FOUND_IN_NETWORK
}

typealias ConnectErrorType = ConnectError

/**
 * The user's intent when the set-up opens: start from the networks the speaker sees.
 */
val FlowOnboarding2: ResultState get() = ProgressState.starting

/** The step the set-up screen shows next, worked out from the user's intent and the speaker's state. */
typealias OnboardingStep = ResultState

/** What the user last asked the set-up to do. */
typealias UserIntent = ResultState

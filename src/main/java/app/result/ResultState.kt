package app.result

/**
 * A step of the Bluetooth speaker set-up: what the user asked for (connect, name, pick a network)
 * and where the set-up stands (connecting, progress, failures). The onboarding view model holds the
 * latest one and works out the screen from it.
 */
abstract class ResultState

/**
 * How far the user's current set-up request has got, apart from its outcome.
 */
abstract class OperationState : ResultState()

package wifisetup

/**
 * How far one part of a manual set-up step has got; the screen shows a progress row for each.
 */
enum class ProgressState {
    NOT_STARTED,
    RUNNING,
    SUCCEEDED,
    ERROR,
}

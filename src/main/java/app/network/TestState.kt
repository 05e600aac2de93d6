package app.network

/**
 * What the connection test screen shows: idle, the subject of a test, or a test in progress,
 * finished or from the history.
 */
sealed class TestState {
    abstract val testSubjectInfo: TestSubjectInfo?
}

/**
 * No speaker to test and no test to show.
 */
object IdleState : TestState() {
    override val testSubjectInfo: TestSubjectInfo? get() = null
}

/*
 * TestState variant that pairs the subject info with in-progress test data.
 */
package app.network

data class TestingState(
    override val testSubjectInfo: TestSubjectInfo,
    val testInfo: SpeedTestProgressInfo
) : TestState()

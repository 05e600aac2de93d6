/*
 * TestState variant that pairs the subject info with a completed SpeedTestResult.
 */
package app.network

data class FinishedState(
    override val testSubjectInfo: TestSubjectInfo,
    val testInfo: SpeedTestResult
) : TestState()

/*
 * Has the same fields as FinishedState but is a distinct type, so equal contents still compare
 * unequal.
 */
package app.network

data class HistoryState(
    override val testSubjectInfo: TestSubjectInfo,
    val testInfo: SpeedTestResult
) : TestState()

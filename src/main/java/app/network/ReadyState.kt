/*
 * TestState variant that carries only the subject info and no test data.
 */
package app.network

data class ReadyState(
    override val testSubjectInfo: TestSubjectInfo
) : TestState()

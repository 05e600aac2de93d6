/*
 * TestState variant that carries only the subject info and no test data.
 */
package app.network

data class TestInitiatedState(
    override val testSubjectInfo: TestSubjectInfo
) : TestState()

package app.firmwareprogress

/**
 * Where a speaker in its update mode is: [state] is the step it reports (1 and 5 download, 2
 * updates the W2 platform, 3 and 6 have it updated, others install the speaker), [percent] the
 * progress of that step.
 */
data class FirmwareProgress(val state: Int, val percent: Int) {
    companion object {
        /** Before the speaker has reported a step: nothing known yet. */
        @JvmField
        val INSTANCE = FirmwareProgress(-1, 0)
    }
}

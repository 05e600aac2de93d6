package app.equalizer

import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile

/**
 * Applies a wall distance, high-pass frequency or bass extension change, selected by
 * [branch], to [profile] and passes the updated profile to [callback].
 */
class BassExtensionAction(
    private val callback: (EqProfile) -> Unit,
    private val updater: DspInfoEditor,
    private val profile: EqProfile,
    private val branch: Int,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (branch) {
            // Branches 0 to 2 carry float values. Any higher branch is converted to an integer and
            // selects a bass extension.
            0, 1, 2 -> dispatchFloat((value as Number).toFloat())
            else -> dispatchInt((value as Number).toInt())
        }
    }

    /** Wall distance, or the negated value as high-pass frequency. */
    private fun dispatchFloat(value: Float) {
        when (branch) {
            0 -> callback(updater.withWallDistance(profile, value))
            // The high-pass frequency receives the negated value, so 80 is stored as -80. Branches
            // 1 and 2 behave the same.
            1 -> callback(updater.withHighPassFreq(profile, -value))
            else -> callback(updater.withHighPassFreq(profile, -value))
        }
    }

    /** Selects the bass extension that belongs to the branch. */
    private fun dispatchInt(value: Int) {
        when (branch) {
            // Branch 4 uses entry 1, branch 3 uses entry 0, and all others use entry 2 of
            // bassExtensions.
            4 -> callback(updater.withBassExtension(profile, bassExtensions[1]))
            3 -> callback(updater.withBassExtension(profile, bassExtensions[0]))
            else -> callback(updater.withBassExtension(profile, bassExtensions[2]))
        }
    }
}

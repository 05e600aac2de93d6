package app.equalizer

import app.ui.AppUtils
import app.ui.binding.DetailScreenBinding
import app.equalizer3.IntSetting

/**
 * Formats a seek bar's progress value as the label text shown next to it.
 */
class VolumeLabelFormatter(
    private val view: DetailScreenBinding,
    private val range: IntSetting,
    private val mode: Int,
) : Function1<Any?, String> {

    /**
     * The progress must be a Number or the cast throws. toInt drops any fraction, so 3.7 is
     * formatted as 3.
     */
    override fun invoke(p1: Any?): String = formatLabel((p1 as Number).toInt())

    /** Formats the seek progress within the setting's range as display text. */
    private fun formatLabel(intValue: Int): String =
        AppUtils.formatBalanceText(view.root.context, intValue, range.min, range.max)
}

package app.firmware

import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion

/**
 * Orders firmware versions by their numeric major, minor and sub-minor parts; the text part is
 * ignored, so "2.5.74" equals "2.5.74 DEV".
 */
object FirmwareComparator {
    @JvmStatic
    fun compare(a: FirmwareVersion, b: FirmwareVersion): Int =
        compareValuesBy(a, b, { it.major }, { it.minor }, { it.subMinor })
}

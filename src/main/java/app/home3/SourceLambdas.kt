/*
 * Acts as a two-argument function whose meaning depends on mode: invoke casts its untyped
 * arguments by mode and then draws an icon, searches through nextMatch, or combines contexts.
 * content holds a ContentKey, a CharArray or a List<String>, depending on mode. enabled doubles as
 * the active flag for icons and as the ignore-case flag for searches. nextMatch switches on mode
 * again, so modes 1 and 2 differ only inside it.
 */
package app.home3

import android.graphics.Color
import androidx.compose.runtime.Composer
import app.res.ColorRes
import app.theme.ThemeDefaults
import app.collections.util.AppHelpers
import app.widgets.FrameTimingsHistory
import com.dravovex.connect.R
import inputsource.ContentKey
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

/**
 * Mode 0 draws the icon of a source, modes 1 and 2 find the next delimiter match
 * (by characters or by strings), any other mode adds a context element to a coroutine context.
 */
@Suppress("UNCHECKED_CAST")
class SourceLambdas(
    @JvmField val mode: Int,
    @JvmField val content: Any?,
    @JvmField val enabled: Boolean,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Returns the position and length of the first delimiter at or after startIndex, or null if
     * there is none. Any mode other than 1 takes the string path, so content must then be a
     * List<String>.
     */
    fun nextMatch(
        startIndex: Int,
        sequence: CharSequence,
    ): Pair<Int, Int>? {
        var match: Pair<Int, Int>? = null
        when (mode) {
            1 -> {
                val chars = content as CharArray
                // Example: content ['b', 'c'], sequence "abc" and startIndex 0 give index 1 and
                // the match (1, 1); a character match always has length 1.
                val index = sequence.indexOfAny(chars, startIndex, enabled)
                if (index >= 0) {
                    match = Pair(index, 1)
                }
                return match
            }
            else -> {
                val strings: Collection<String> = content as List<String>
                val ignoreCase = enabled
                var index = startIndex
                val found: Pair<Int, String>?
                if (!ignoreCase && strings.size == 1) {
                    val string = strings.single()
                    val position = sequence.indexOf(string, index, false)
                    found = if (position >= 0) {
                        Pair(position, string)
                    } else {
                        null
                    }
                } else {
                    // The scan path clamps a negative start to 0. A start beyond the sequence
                    // length leaves the range empty, so no loop runs and the result is null.
                    index = if (index < 0) 0 else index
                    // The range runs up to sequence.length inclusive, so its step is 1 and last is
                    // the length.
                    val range: IntProgression = index..sequence.length
                    val isString = sequence is String
                    val step = range.step
                    val last = range.last
                    var result: Pair<Int, String>? = null
                    if (isString) {
                        // At each position, the first delimiter in list order that matches wins,
                        // not the longest. Example: ["ab", "a"] in "xaby" from 0 fails at 0 and
                        // picks "ab" at 1, giving (1, 2), while ["a", "ab"] gives (1, 1).
                        if (step > 0 && index <= last || step < 0 && last <= index) {
                            while (true) {
                                val matching = strings.firstOrNull {
                                    it.regionMatches(0, sequence as String, index, it.length, ignoreCase)
                                }
                                if (matching != null) {
                                    result = Pair(index, matching)
                                    break
                                }
                                if (index == last) {
                                    break
                                }
                                index += step
                            }
                        }
                    } else if (step > 0 && index <= last || step < 0 && last <= index) {
                        // Same scan as the String branch, using the CharSequence overload of
                        // regionMatches.
                        while (true) {
                            val matching = strings.firstOrNull {
                                it.regionMatches(0, sequence, index, it.length, ignoreCase)
                            }
                            if (matching != null) {
                                result = Pair(index, matching)
                                break
                            }
                            if (index == last) {
                                break
                            }
                            index += step
                        }
                    }
                    found = result
                }
                if (found != null) {
                    // The matched string is reduced to its length, so both paths return (position,
                    // length) like the character path.
                    match = Pair(found.first, found.second.length)
                }
                return match
            }
        }
    }

    override fun invoke(
        first: Any?,
        second: Any?,
    ): Any? {
        when (mode) {
            0 -> {
                // In mode 0, first is the Composer and second the changed flags.
                val composer = first as Composer
                // Skips drawing only when the masked changed bits equal 2 and the composer is
                // skipping.
                if (((second as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val contentKey = content as ContentKey
                    // The key's id serves as the string resource for the icon's label.
                    val labelRes = contentKey.id
                    // Dispatch is by ordinal, so reordering the ContentKey entries changes which
                    // icon each key gets. Each branch opens its own group key, so branches never
                    // share slots.
                    when (contentKey.ordinal) {
                        // Ordinal 0 draws nothing but still opens and closes a group.
                        0 -> {
                            composer.startReplaceableGroup(878672043)
                            composer.endReplaceableGroup()
                        }
                        1 -> {
                            composer.startReplaceableGroup(878672112)
                            // Each drawing branch picks the active or normal drawable and a
                            // branch-specific colour from enabled, falling back to
                            // ThemeDefaults.disabled when inactive.
                            val drawable = if (enabled) {
                                R.drawable.ic_source_wifi_active
                            } else {
                                R.drawable.ic_source_wifi_normal
                            }
                            val color = if (enabled) {
                                // Color.parseColor turns the hex string into an ARGB int, which is
                                // what the Compose Color function takes.
                                androidx.compose.ui.graphics.Color(Color.parseColor("#d0d0d0"))
                            } else {
                                ThemeDefaults.disabled
                            }
                            FrameTimingsHistory.DrawableIcon(
                                null,
                                drawable,
                                color,
                                AppHelpers.stringOf(labelRes, composer),
                                composer,
                                0,
                                1
                            )
                            composer.endReplaceableGroup()
                        }
                        2 -> {
                            composer.startReplaceableGroup(878672585)
                            val drawable = if (enabled) R.drawable.ic_source_bt_active else R.drawable.ic_source_bt_normal
                            // ColorRes.get takes the composer and runs only when enabled, so it
                            // sits in a nested group that keeps the slot layout the same on both
                            // paths.
                            composer.startReplaceableGroup(878672805)
                            val color = if (enabled) {
                                ColorRes.get(R.color.bright_blue, composer)
                            } else {
                                ThemeDefaults.disabled
                            }
                            composer.endReplaceableGroup()
                            FrameTimingsHistory.DrawableIcon(
                                null,
                                drawable,
                                color,
                                AppHelpers.stringOf(labelRes, composer),
                                composer,
                                0,
                                1
                            )
                            composer.endReplaceableGroup()
                        }
                        3 -> {
                            composer.startReplaceableGroup(878672999)
                            FrameTimingsHistory.DrawableIcon(
                                null,
                                if (enabled) R.drawable.ic_source_tv_active else R.drawable.ic_source_tv_normal,
                                if (enabled) {
                                    androidx.compose.ui.graphics.Color(Color.parseColor("#00D4E3"))
                                } else {
                                    ThemeDefaults.disabled
                                },
                                AppHelpers.stringOf(labelRes, composer),
                                composer,
                                0,
                                1
                            )
                            composer.endReplaceableGroup()
                        }
                        4 -> {
                            composer.startReplaceableGroup(878673402)
                            FrameTimingsHistory.DrawableIcon(
                                null,
                                if (enabled) R.drawable.ic_source_opt_active else R.drawable.ic_source_opt_normal,
                                if (enabled) {
                                    androidx.compose.ui.graphics.Color(Color.parseColor("#E800FF"))
                                } else {
                                    ThemeDefaults.disabled
                                },
                                AppHelpers.stringOf(labelRes, composer),
                                composer,
                                0,
                                1
                            )
                            composer.endReplaceableGroup()
                        }
                        5 -> {
                            composer.startReplaceableGroup(878673807)
                            FrameTimingsHistory.DrawableIcon(
                                null,
                                if (enabled) R.drawable.ic_source_coax_active else R.drawable.ic_source_coax_normal,
                                if (enabled) {
                                    androidx.compose.ui.graphics.Color(Color.parseColor("#5C27C9"))
                                } else {
                                    ThemeDefaults.disabled
                                },
                                AppHelpers.stringOf(labelRes, composer),
                                composer,
                                0,
                                1
                            )
                            composer.endReplaceableGroup()
                        }
                        6 -> {
                            composer.startReplaceableGroup(878674213)
                            FrameTimingsHistory.DrawableIcon(
                                null,
                                if (enabled) R.drawable.ic_source_aux_active else R.drawable.ic_source_aux_normal,
                                if (enabled) {
                                    androidx.compose.ui.graphics.Color(Color.parseColor("#FDE400"))
                                } else {
                                    ThemeDefaults.disabled
                                },
                                AppHelpers.stringOf(labelRes, composer),
                                composer,
                                0,
                                1
                            )
                            composer.endReplaceableGroup()
                        }
                        7 -> {
                            composer.startReplaceableGroup(878674614)
                            FrameTimingsHistory.DrawableIcon(
                                null,
                                if (enabled) R.drawable.ic_source_usb_active else R.drawable.ic_source_usb_normal,
                                if (enabled) {
                                    androidx.compose.ui.graphics.Color(Color.parseColor("#FFBCD5"))
                                } else {
                                    ThemeDefaults.disabled
                                },
                                AppHelpers.stringOf(labelRes, composer),
                                composer,
                                0,
                                1
                            )
                            composer.endReplaceableGroup()
                        }
                        else -> {
                            // Ordinals above 7 also draw nothing.
                            composer.startReplaceableGroup(878674986)
                            composer.endReplaceableGroup()
                        }
                    }
                }
                // Mode 0 returns Unit, while modes 1 and 2 return a Pair or null.
                return Unit
            }
            // Modes 1 and 2 share this code; the difference is decided inside nextMatch.
            1 -> {
                val sequence = first as CharSequence
                // The second argument is the start index, converted from any Number.
                return nextMatch((second as Number).toInt(), sequence)
            }
            // Any mode other than 0, 1 and 2 falls to the next branch, which expects a
            // CoroutineContext and an Element and returns their combination via plus.
            2 -> {
                val sequence = first as CharSequence
                return nextMatch((second as Number).toInt(), sequence)
            }
            else -> return (first as CoroutineContext).plus(second as CoroutineContext.Element)
        }
    }
}

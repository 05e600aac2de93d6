/*
 * Supplies, on each invoke, a fresh array of nulls as long as data, typed for UiSpeakerVolumeState
 * elements when ignore is 0 and as Any otherwise.
 */
package app.sync

import kotlinx.coroutines.flow.Flow
import kotlin.jvm.functions.Function0
import speakervolume.UiSpeakerVolumeState

class ArrayFactory(
    val data: Array<Flow<*>>,
    val ignore: Int,
) : Function0<Array<*>> {
        override fun invoke(): Array<*> {
            return when (ignore) {
                0 -> arrayOfNulls<UiSpeakerVolumeState>(data.size)
                else -> arrayOfNulls<Any>(data.size)
            }
        }
    }

/*
 * Holds an audio stream's codec name and quality, both nullable, and its numeric format values;
 * @Parcelize generates the Parcelable code.
 */
package app.streamapi.parcel

import android.os.Parcelable
import app.audio.MusicQuality
import kotlinx.parcelize.Parcelize

@Parcelize
data class StreamFormat(
   val codecName: String?,
   val codec: MusicQuality?,
   val bitRate: Int,
   val bitsPerSample: Int,
   val sampleFrequency: Int,
   val nrAudioChannels: Int
) : Parcelable

/*
 * Keeps one speed test result per row, tied to a user and a speaker, with its download speed,
 * ping, packet loss and network details.
 */
package app.data

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.network.SpeakerMode
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

/**
 * The local id is not generated. The remoteId is kept separately from it.
 */
@Entity
@Parcelize
data class SpeedTestEntity(
    @PrimaryKey
    val id: Long,

    val remoteId: String,

    val userId: String,

    val speakerModel: String,

    val date: ZonedDateTime,

    val downloadSpeed: Double,

    val ping: Double,

    val packetLoss: Double,

    val speakerName: String,

    val network: String,

    val networkConnection: SpeakerMode,
) : Parcelable

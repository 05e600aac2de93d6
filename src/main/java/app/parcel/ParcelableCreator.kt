/*
 * Rebuilds app objects from Android Parcels through one creator class whose integer kind picks the
 * target type for both createFromParcel and newArray. Kinds 0 to 11 read a tagged-field layout: a
 * header gives the end position, each field starts with an int naming the field, known ids are
 * read into locals with defaults, unknown ones are skipped, and the end is checked before the
 * object is built. Kinds 12 and up read values positionally, so the read order must match the
 * write order exactly. Nested values are read in place through the nested type's own CREATOR,
 * behind an int presence flag where they can be null.
 */
package app.parcel

import android.net.Network
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.crashreport.checkObjectEnd
import app.crashreport.readBooleanField
import app.crashreport.readIntField
import app.crashreport.readLongField
import app.crashreport.readObjectHeader
import app.crashreport.readParcelableField
import app.crashreport.readStringField
import app.crashreport.skipUnknownField
import app.data.EqProfileEntity
import app.data.SpeedLogEntity
import app.data.SpeedTestEntity
import app.data.SpeedTestWithLogs
import app.device.DeviceKind
import app.device.DeviceRecord
import app.favorites2.FavoriteEntity
import app.favorites2.FavoritesType
import app.home2.HomeFavoriteEntity
import app.mainactivity.NavigateToAlarmEdit
import app.mainactivity.NavigateToSchedule
import app.mainactivity.NavigateToSettings
import app.mainactivity.NavigateToBrariVia
import app.mainactivity.NavigateToTab
import app.mainactivity.NavigateToVolumePreferences
import app.network.SpeakerMode
import app.remote.RemoteAction
import app.remote.RemoteActionKind
import app.speaker3.AssociatedBle
import app.speaker3.NonOnboardedSpeaker
import app.speaker5.DeviceAddressType
import app.speaker5.SpeakerDevice
import app.speaker5.SpeakerGroupMember
import com.google.android.gms.internal.firebase_auth_api.zzagq
import com.google.android.gms.internal.firebase_auth_api.zzags
import com.dravovex.streamunlimitedapi.equalizer.model.AudioPolarity
import com.dravovex.streamunlimitedapi.equalizer.model.BassExtension
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPolarity
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPreset
import com.dravovex.streamunlimitedapi.model.DeviceModel
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion
import java.time.ZonedDateTime

/**
 * kind is fixed at construction and both methods switch on it, so a given kind must map to the
 * same type in createFromParcel and newArray; any kind below 0 or above 28 falls to the
 * NavigateToTab branch in both.
 */
class ParcelableCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Leaves the parcel position just past this object, so callers that read nested values in
     * place can carry on with their next value.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when (kind) {
            // Tagged layout, shared by kinds 0 to 11: fields may arrive in any order, a missing
            // field keeps its default (null, false or 0), and a repeated id overwrites the earlier
            // value.
            0 -> {
                // total is the data position where this object's fields end; the loop below stops
                // once the position reaches it.
                val total = readObjectHeader(parcel)
                var url: String? = null
                var requestHeaders: String? = null
                while (parcel.dataPosition() < total) {
                    // The whole header int is handed to each reader, not just the id taken from
                    // it.
                    val raw = parcel.readInt()
                    when (raw.toChar()) {
                        '\u0001' -> url = readStringField(raw, parcel)
                        '\u0002' -> requestHeaders = readStringField(raw, parcel)
                        else -> skipUnknownField(raw, parcel)
                    }
                }
                // Runs only after the loop has reached total, and before any object is built from
                // the locals.
                checkObjectEnd(total, parcel)
                return ParcelLocation(url, requestHeaders)
            }

            // There is no id 3 branch, so such a field is skipped; the constructor takes scope
            // before prompt even though prompt has the lower id, 5 against 6.
            1 -> {
                val total = readObjectHeader(parcel)
                var clientId: String? = null
                var clientSecret: String? = null
                var redirectUri: String? = null
                var scope: String? = null
                var prompt = false
                while (parcel.dataPosition() < total) {
                    val raw = parcel.readInt()
                    when (raw.toChar()) {
                        '\u0001' -> clientId = readStringField(raw, parcel)
                        '\u0002' -> clientSecret = readStringField(raw, parcel)
                        '\u0004' -> redirectUri = readStringField(raw, parcel)
                        '\u0005' -> prompt = readBooleanField(raw, parcel)
                        '\u0006' -> scope = readStringField(raw, parcel)
                        else -> skipUnknownField(raw, parcel)
                    }
                }
                checkObjectEnd(total, parcel)
                return ParcelCredentials(clientId, clientSecret, redirectUri, scope, prompt)
            }

            // Constructor order differs from id order here: postData comes from id 3 but is passed
            // first.
            2 -> {
                val total = readObjectHeader(parcel)
                var postData = 0L
                var executor: String? = null
                var failure: String? = null
                var responseBody: String? = null
                while (parcel.dataPosition() < total) {
                    val raw = parcel.readInt()
                    when (raw.toChar()) {
                        '\u0001' -> executor = readStringField(raw, parcel)
                        '\u0002' -> failure = readStringField(raw, parcel)
                        '\u0003' -> postData = readLongField(raw, parcel)
                        '\u0004' -> responseBody = readStringField(raw, parcel)
                        else -> skipUnknownField(raw, parcel)
                    }
                }
                checkObjectEnd(total, parcel)
                return ParcelTimedValue(postData, executor, failure, responseBody)
            }

            // Single string at id 1; every other id is skipped.
            3 -> {
                val total = readObjectHeader(parcel)
                var sleeper: String? = null
                while (parcel.dataPosition() < total) {
                    val raw = parcel.readInt()
                    when (raw.toChar()) {
                        '\u0001' -> sleeper = readStringField(raw, parcel)
                        else -> skipUnknownField(raw, parcel)
                    }
                }
                checkObjectEnd(total, parcel)
                return ParcelTokenHolder(sleeper)
            }

            // Id 4 holds a nested zzagq read through its CREATOR; the cast is nullable, so when id
            // 4 never appears failure stays null.
            4 -> {
                val total = readObjectHeader(parcel)
                var token: String? = null
                var executor: String? = null
                var postData = 0L
                var failure: zzagq? = null
                while (parcel.dataPosition() < total) {
                    val raw = parcel.readInt()
                    when (raw.toChar()) {
                        '\u0001' -> token = readStringField(raw, parcel)
                        '\u0002' -> executor = readStringField(raw, parcel)
                        '\u0003' -> postData = readLongField(raw, parcel)
                        '\u0004' -> failure =
                            readParcelableField(parcel, raw, zzagq.CREATOR) as zzagq?

                        else -> skipUnknownField(raw, parcel)
                    }
                }
                checkObjectEnd(total, parcel)
                return ParcelDeviceRef(token, executor, postData, failure)
            }

            // Two strings, ids 1 and 2, passed in id order.
            5 -> {
                val total = readObjectHeader(parcel)
                var clientId: String? = null
                var name: String? = null
                while (parcel.dataPosition() < total) {
                    val raw = parcel.readInt()
                    when (raw.toChar()) {
                        '\u0001' -> clientId = readStringField(raw, parcel)
                        '\u0002' -> name = readStringField(raw, parcel)
                        else -> skipUnknownField(raw, parcel)
                    }
                }
                checkObjectEnd(total, parcel)
                return ParcelNamedToken(clientId, name)
            }

            // No id 1 branch exists, so such a field is skipped; uri is not read from the parcel
            // but derived from url after the loop.
            6 -> {
                val total = readObjectHeader(parcel)
                var verified = false
                var name: String? = null
                var url: String? = null
                var enabled = false
                while (parcel.dataPosition() < total) {
                    val raw = parcel.readInt()
                    when (raw.toChar()) {
                        '\u0002' -> name = readStringField(raw, parcel)
                        '\u0003' -> url = readStringField(raw, parcel)
                        '\u0004' -> enabled = readBooleanField(raw, parcel)
                        '\u0005' -> verified = readBooleanField(raw, parcel)
                        else -> skipUnknownField(raw, parcel)
                    }
                }
                checkObjectEnd(total, parcel)
                // Filled through property setters rather than a constructor; uri is set last
                // because it depends on url.
                val parcelAccountInfo = ParcelAccountInfo()
                parcelAccountInfo.name = name
                parcelAccountInfo.url = url
                parcelAccountInfo.enabled = enabled
                parcelAccountInfo.verified = verified
                // TextUtils.isEmpty is true for null and for a zero-length string, so both an
                // absent url field and an empty url give a null uri; any other value is handed to
                // Uri.parse.
                parcelAccountInfo.uri = if (TextUtils.isEmpty(url)) {
                    null
                } else {
                    Uri.parse(url)
                }
                return parcelAccountInfo
            }

            // Ten ids, 1 through 10; the escapes '\b', '\t' and '\n' are ids 8, 9 and 10, and id 9
            // is the only int field.
            7 -> {
                val total = readObjectHeader(parcel)
                var userId: String? = null
                var email: String? = null
                var ownerId: String? = null
                var responseBody: String? = null
                var failure = false
                var url: String? = null
                var postData = false
                var executor: String? = null
                var prompt = 0
                var token: String? = null
                while (parcel.dataPosition() < total) {
                    val raw = parcel.readInt()
                    when (raw.toChar()) {
                        '\u0001' -> userId = readStringField(raw, parcel)
                        '\u0002' -> email = readStringField(raw, parcel)
                        '\u0003' -> ownerId = readStringField(raw, parcel)
                        '\u0004' -> responseBody = readStringField(raw, parcel)
                        '\u0005' -> failure = readBooleanField(raw, parcel)
                        '\u0006' -> url = readStringField(raw, parcel)
                        '\u0007' -> postData = readBooleanField(raw, parcel)
                        '\b' -> executor = readStringField(raw, parcel)
                        '\t' -> prompt = readIntField(raw, parcel)
                        '\n' -> token = readStringField(raw, parcel)
                        else -> skipUnknownField(raw, parcel)
                    }
                }
                checkObjectEnd(total, parcel)
                return ParcelProfile(
                    userId,
                    email,
                    ownerId,
                    responseBody,
                    failure,
                    url,
                    postData,
                    executor,
                    prompt,
                    token
                )
            }

            // No field is kept: every header up to total is passed to skipUnknownField, and the
            // result is always a fresh ParcelEmpty.
            8 -> {
                val total = readObjectHeader(parcel)
                while (parcel.dataPosition() < total) skipUnknownField(parcel.readInt(), parcel)
                checkObjectEnd(total, parcel)
                return ParcelEmpty()
            }

            // Seven ids, 1 to 7; id 4 is a nested zzags read through its CREATOR and the rest are
            // strings, passed in id order.
            9 -> {
                val total = readObjectHeader(parcel)
                var scheme: String? = null
                var url: String? = null
                var sleeper: String? = null
                var sender: zzags? = null
                var host: String? = null
                var responseBody: String? = null
                var failure: String? = null
                while (parcel.dataPosition() < total) {
                    val raw = parcel.readInt()
                    when (raw.toChar()) {
                        '\u0001' -> scheme = readStringField(raw, parcel)
                        '\u0002' -> url = readStringField(raw, parcel)
                        '\u0003' -> sleeper = readStringField(raw, parcel)
                        '\u0004' -> sender =
                            readParcelableField(parcel, raw, zzags.CREATOR) as zzags?

                        '\u0005' -> host = readStringField(raw, parcel)
                        '\u0006' -> responseBody = readStringField(raw, parcel)
                        '\u0007' -> failure = readStringField(raw, parcel)
                        else -> skipUnknownField(raw, parcel)
                    }
                }
                checkObjectEnd(total, parcel)
                return ParcelStorageRef(scheme, url, sleeper, sender, host, responseBody, failure)
            }

            // Five ids, 1 to 5, passed in id order; id 5 is the only boolean.
            10 -> {
                val total = readObjectHeader(parcel)
                var token: String? = null
                var prompt: String? = null
                var userId: String? = null
                var name: String? = null
                var postData = false
                while (parcel.dataPosition() < total) {
                    val raw = parcel.readInt()
                    when (raw.toChar()) {
                        '\u0001' -> token = readStringField(raw, parcel)
                        '\u0002' -> prompt = readStringField(raw, parcel)
                        '\u0003' -> userId = readStringField(raw, parcel)
                        '\u0004' -> name = readStringField(raw, parcel)
                        '\u0005' -> postData = readBooleanField(raw, parcel)
                        else -> skipUnknownField(raw, parcel)
                    }
                }
                checkObjectEnd(total, parcel)
                return ParcelAuthToken(token, prompt, userId, name, postData)
            }

            // Same layout as kind 3, a single string at id 1, but the result is a
            // ParcelSessionToken.
            11 -> {
                val total = readObjectHeader(parcel)
                var sleeper: String? = null
                while (parcel.dataPosition() < total) {
                    val raw = parcel.readInt()
                    when (raw.toChar()) {
                        '\u0001' -> sleeper = readStringField(raw, parcel)
                        else -> skipUnknownField(raw, parcel)
                    }
                }
                checkObjectEnd(total, parcel)
                return ParcelSessionToken(sleeper)
            }

            // Positional layout from here on: no header or ids, so each read must match the
            // writer's order and type, and one extra or missing read shifts every later value.
            // Kind 12 is two strings in order.
            12 -> return AssociatedBle(parcel.readString(), parcel.readString())
            // The int after the three strings is a boolean sent as an int, with any nonzero value
            // meaning true; the next int is a presence flag, and only when it is nonzero does an
            // AssociatedBle body follow in the data.
            13 -> return NonOnboardedSpeaker(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) {
                    // Reads the nested body in place, advancing the same parcel past it.
                    AssociatedBle.Companion.CREATOR.createFromParcel(parcel) as AssociatedBle
                } else {
                    null
                }
            )

            // Two ints, then an enum by name; a null string fails the !! with a
            // NullPointerException, and a name not in DeviceKind makes valueOf throw
            // IllegalArgumentException. Every valueOf below behaves the same way.
            14 -> return DeviceRecord(
                parcel.readInt(),
                parcel.readInt(),
                DeviceKind.valueOf(parcel.readString()!!)
            )

            // Twenty-five values in fixed order: a long, five strings, then ints, floats and
            // doubles mixed with booleans sent as ints and four enums sent by name. Reading a
            // float where a double was written would misalign every read after it.
            15 -> return EqProfileEntity(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readFloat(),
                parcel.readInt() != 0,
                parcel.readFloat(),
                parcel.readInt() != 0,
                parcel.readFloat(),
                parcel.readInt() != 0,
                parcel.readDouble(),
                SubwooferPolarity.valueOf(parcel.readString()!!),
                parcel.readDouble(),
                BassExtension.valueOf(parcel.readString()!!),
                parcel.readFloat(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                AudioPolarity.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt(),
                SubwooferPreset.valueOf(parcel.readString()!!)
            )

            // The timestamp travels as a Serializable and is cast to ZonedDateTime; a null or any
            // other type there throws rather than giving a default.
            16 -> return SpeedTestEntity(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as ZonedDateTime,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                SpeakerMode.valueOf(parcel.readString()!!)
            )

            // Same timestamp handling as kind 16, placed between the string and the double.
            17 -> return SpeedLogEntity(
                parcel.readLong(),
                parcel.readString(),
                parcel.readSerializable() as ZonedDateTime,
                parcel.readDouble()
            )

            // The SpeedTestEntity body comes first, read in place by its creator, then an int
            // count, then that many SpeedLogEntity bodies back to back.
            18 -> {
                val test = SpeedTestEntity.Companion.CREATOR.createFromParcel(parcel) as SpeedTestEntity
                // With count 3, three log reads follow; with 0 the list is empty and nothing more
                // is read; a negative count makes the ArrayList constructor throw
                // IllegalArgumentException.
                val count = parcel.readInt()
                val logs = ArrayList<SpeedLogEntity>(count)
                repeat(count) {
                    logs.add(SpeedLogEntity.Companion.CREATOR.createFromParcel(parcel) as SpeedLogEntity)
                }
                return SpeedTestWithLogs(test, logs)
            }

            // Fourteen values; firmware version, model and network are read with readParcelable
            // using the class loader of SpeakerDevice, while the group member uses a presence flag
            // and its own creator, as the BLE value does in kind 13.
            19 -> return SpeakerDevice(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readParcelable<FirmwareVersion>(SpeakerDevice::class.java.classLoader),
                parcel.readParcelable<DeviceModel>(SpeakerDevice::class.java.classLoader),
                if (parcel.readInt() != 0) {
                    // Present only when the flag int just read was nonzero; otherwise nothing is
                    // read for this value.
                    SpeakerGroupMember.Companion.CREATOR.createFromParcel(parcel) as SpeakerGroupMember
                } else {
                    null
                },
                parcel.readParcelable<Network>(SpeakerDevice::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            // A string, then a DeviceAddressType by name.
            20 -> return SpeakerGroupMember(
                parcel.readString(),
                DeviceAddressType.valueOf(parcel.readString()!!)
            )

            // A long, five strings, a FavoritesType by name, then a final string.
            21 -> return FavoriteEntity(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                FavoritesType.valueOf(parcel.readString()!!),
                parcel.readString()
            )

            // Same layout as kind 21 but builds a HomeFavoriteEntity, so each must stay in step
            // with its own writer.
            22 -> return HomeFavoriteEntity(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                FavoritesType.valueOf(parcel.readString()!!),
                parcel.readString()
            )

            // A string, then a RemoteActionKind by name.
            23 -> return RemoteAction(
                parcel.readString(),
                RemoteActionKind.valueOf(parcel.readString()!!)
            )

            // One string, which may be null.
            24 -> return NavigateToAlarmEdit(parcel.readString())
            // Kinds 25 to 28 return shared objects, so nothing is built; the int is read and
            // discarded only to move the position past it. Any other kind reads one int as the
            // NavigateToTab value.
            25 -> {
                parcel.readInt()
                return NavigateToSettings
            }

            26 -> {
                parcel.readInt()
                return NavigateToSchedule
            }

            27 -> {
                parcel.readInt()
                return NavigateToBrariVia
            }

            28 -> {
                parcel.readInt()
                return NavigateToVolumePreferences
            }

            else -> return NavigateToTab(parcel.readInt())
        }
    }

    /**
     * Returns an array whose runtime element type is the kind's class; the unchecked cast to
     * Array<Any?> leaves that type unchanged, so storing an object of another type in it throws
     * ArrayStoreException on the JVM.
     */
    override fun newArray(size: Int): Array<Any?> {
        when (kind) {
            // size slots, all null; the indexes match createFromParcel's kinds one for one.
            0 -> return arrayOfNulls<ParcelLocation>(size) as Array<Any?>
            1 -> return arrayOfNulls<ParcelCredentials>(size) as Array<Any?>
            2 -> return arrayOfNulls<ParcelTimedValue>(size) as Array<Any?>
            3 -> return arrayOfNulls<ParcelTokenHolder>(size) as Array<Any?>
            4 -> return arrayOfNulls<ParcelDeviceRef>(size) as Array<Any?>
            5 -> return arrayOfNulls<ParcelNamedToken>(size) as Array<Any?>
            6 -> return arrayOfNulls<ParcelAccountInfo>(size) as Array<Any?>
            7 -> return arrayOfNulls<ParcelProfile>(size) as Array<Any?>
            8 -> return arrayOfNulls<ParcelEmpty>(size) as Array<Any?>
            9 -> return arrayOfNulls<ParcelStorageRef>(size) as Array<Any?>
            10 -> return arrayOfNulls<ParcelAuthToken>(size) as Array<Any?>
            11 -> return arrayOfNulls<ParcelSessionToken>(size) as Array<Any?>
            12 -> return arrayOfNulls<AssociatedBle>(size) as Array<Any?>
            13 -> return arrayOfNulls<NonOnboardedSpeaker>(size) as Array<Any?>
            14 -> return arrayOfNulls<DeviceRecord>(size) as Array<Any?>
            15 -> return arrayOfNulls<EqProfileEntity>(size) as Array<Any?>
            16 -> return arrayOfNulls<SpeedTestEntity>(size) as Array<Any?>
            17 -> return arrayOfNulls<SpeedLogEntity>(size) as Array<Any?>
            18 -> return arrayOfNulls<SpeedTestWithLogs>(size) as Array<Any?>
            19 -> return arrayOfNulls<SpeakerDevice>(size) as Array<Any?>
            20 -> return arrayOfNulls<SpeakerGroupMember>(size) as Array<Any?>
            21 -> return arrayOfNulls<FavoriteEntity>(size) as Array<Any?>
            22 -> return arrayOfNulls<HomeFavoriteEntity>(size) as Array<Any?>
            23 -> return arrayOfNulls<RemoteAction>(size) as Array<Any?>
            24 -> return arrayOfNulls<NavigateToAlarmEdit>(size) as Array<Any?>
            25 -> return arrayOfNulls<NavigateToSettings>(size) as Array<Any?>
            26 -> return arrayOfNulls<NavigateToSchedule>(size) as Array<Any?>
            27 -> return arrayOfNulls<NavigateToBrariVia>(size) as Array<Any?>
            28 -> return arrayOfNulls<NavigateToVolumePreferences>(size) as Array<Any?>
            else -> return arrayOfNulls<NavigateToTab>(size) as Array<Any?>
        }
    }
}

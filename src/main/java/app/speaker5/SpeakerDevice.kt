/*
 * Describes a discovered speaker: its announced identity, address, firmware, model and optional
 * cached details. It is carried between Android components as a Parcelable with a hand-written
 * layout. writeToParcel and create must handle the fields in the same order. An int written before
 * speakerGroupMember records whether a group member is present. toSpeakerUrl builds the API and
 * update-service addresses from host and port.
 */
package app.speaker5

import android.net.Network
import android.os.Parcel
import android.os.Parcelable
import com.dravovex.streamunlimitedapi.model.DeviceModel
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion
import com.dravovex.streamunlimitedapi.model.base.url.ApiUrl
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl
import com.dravovex.streamunlimitedapi.model.base.url.SwUpdateUrl
import kotlinx.parcelize.parcelableCreator

/**
 * cachedSerialNumber and cachedSpeakerLocation have no defaults, so every constructor call must
 * pass them, even if only as null.
 */
data class SpeakerDevice(
	val serviceType: String,
	val deviceId: String,
	val macAddress: String,
	val deviceName: String,
	val host: String,
	val port: Int,
	val firmwareVersion: FirmwareVersion,
	val model: DeviceModel,
	val speakerGroupMember: SpeakerGroupMember? = null,
	val network: Network? = null,
	val serialNumber: String? = null,
	val cachedSerialNumber: String?,
	val speakerLocation: String? = null,
	val cachedSpeakerLocation: String?,
) : Parcelable {
	/** The id the speaker announces; sessions and storage are keyed by it. */
	val id: String get() = deviceId
	val name: String get() = deviceName

	/**
	 * The write order is the parcel format: five strings, port, firmware, model, the group-member
	 * flag, network, then four nullable strings. create reads in exactly this order, so adding or
	 * moving a field needs the same change in both.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(serviceType)
		out.writeString(deviceId)
		out.writeString(macAddress)
		out.writeString(deviceName)
		out.writeString(host)
		out.writeInt(port)
		out.writeParcelable(firmwareVersion, flags)
		out.writeParcelable(model, flags)
		// Flag 0 means there is no group member. Flag 1 means its fields follow inline, written by
		// its own writeToParcel instead of writeParcelable, so no class name precedes them.
		if (speakerGroupMember == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			speakerGroupMember.writeToParcel(out, flags)
		}
		// writeParcelable writes a null marker for a null value, so network needs no separate
		// flag.
		out.writeParcelable(network, flags)
		out.writeString(serialNumber)
		out.writeString(cachedSerialNumber)
		out.writeString(speakerLocation)
		out.writeString(cachedSpeakerLocation)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField val CREATOR = object : Parcelable.Creator<SpeakerDevice> {
			override fun createFromParcel(parcel: Parcel) = create(parcel)
			override fun newArray(size: Int) = arrayOfNulls<SpeakerDevice>(size)
		}

		private fun create(parcel: Parcel): SpeakerDevice {
			// The !! assertions throw if the parcel holds null for the required strings, the
			// firmware or the model. The group member is rebuilt through parcelableCreator only
			// when the flag read first is not 0.
			return SpeakerDevice(
				serviceType = parcel.readString()!!,
				deviceId = parcel.readString()!!,
				macAddress = parcel.readString()!!,
				deviceName = parcel.readString()!!,
				host = parcel.readString()!!,
				port = parcel.readInt(),
				firmwareVersion = parcel.readParcelable(FirmwareVersion::class.java.classLoader)!!,
				model = parcel.readParcelable(DeviceModel::class.java.classLoader)!!,
				speakerGroupMember = if (parcel.readInt() == 0) null
					else parcelableCreator<SpeakerGroupMember>().createFromParcel(parcel),
				network = parcel.readParcelable(Network::class.java.classLoader),
				serialNumber = parcel.readString(),
				cachedSerialNumber = parcel.readString(),
				speakerLocation = parcel.readString(),
				cachedSpeakerLocation = parcel.readString()
			)
		}
	}
}

/**
 * Where the speaker answers: its API at the announced host and port, and its update service,
 * which the same host serves while the API is down for a firmware update.
 */
fun SpeakerDevice.toSpeakerUrl(): SpeakerUrl {
	val base = "http://$host:$port/"
	return SpeakerUrl(ApiUrl(host, port, base), SwUpdateUrl(host, port, base.trimEnd('/'), "swupdate"))
}

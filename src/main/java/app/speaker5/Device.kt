package app.speaker5

import android.net.Network
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelableCreator
import com.dravovex.streamunlimitedapi.model.DeviceModel
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion

data class Device(
	val serviceType: String,
	val id: String,
	val macAddress: String,
	val name: String,
	val host: String,
	val port: Int,
	val firmwareVersion: FirmwareVersion,
	val model: DeviceModel,
	val speakerGroupMember: SpeakerGroupMember?,
	val network: Network?,
	val serialNumber: String?,
	val cachedSerialNumber: String?,
	val speakerLocation: String?,
	val cachedSpeakerLocation: String?,
) : Parcelable {
	/**
	 * The write order must match create() exactly, since the parcel holds no field names.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(serviceType)
		out.writeString(id)
		out.writeString(macAddress)
		out.writeString(name)
		out.writeString(host)
		out.writeInt(port)
		out.writeParcelable(firmwareVersion, flags)
		out.writeParcelable(model, flags)
		// A 0/1 flag comes before the group member because it is written with its own
		// writeToParcel, which carries no null marker.
		if (speakerGroupMember == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			speakerGroupMember.writeToParcel(out, flags)
		}
		// The network may be null. readParcelable gives null back, so no flag is needed.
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
		@JvmField val CREATOR = ParcelableCreator(Companion::create)

		/**
		 * The non-null fields use !!, so a null or misordered value there fails with
		 * NullPointerException on read.
		 */
		private fun create(parcel: Parcel): Device {
			return Device(
				serviceType = parcel.readString()!!,
				id = parcel.readString()!!,
				macAddress = parcel.readString()!!,
				name = parcel.readString()!!,
				host = parcel.readString()!!,
				port = parcel.readInt()!!,
				firmwareVersion = parcel.readParcelable(FirmwareVersion::class.java.classLoader)!!,
				model = parcel.readParcelable(DeviceModel::class.java.classLoader)!!,
				speakerGroupMember = if (parcel.readInt() == 0) null
					else SpeakerGroupMember.CREATOR.createFromParcel(parcel)!!,
				network = parcel.readParcelable(Network::class.java.classLoader),
				serialNumber = parcel.readString(),
				cachedSerialNumber = parcel.readString(),
				speakerLocation = parcel.readString(),
				cachedSpeakerLocation = parcel.readString()
			)
		}
	}
}

/*
 * Holds one set of audio DSP settings as an immutable value that can be compared and sent through
 * an Android Parcel. equals and hashCode are written by hand: float settings match within a small
 * tolerance, and the two Number frequencies match by numeric value whatever their boxed type.
 * hashCode leaves out the floats so that values equal under that tolerance still hash alike.
 * writeToParcel and the CREATOR companion handle the fields in one fixed order, so they must
 * always be changed together.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import kotlin.math.abs

/**
 * The frequencies are typed as Number, so they may hold integer or floating values; the balance
 * lookup extension truncates both with toInt before matching.
 */
data class DspInfo(
    val balance: Int,
    val deskMode: Boolean,
    val deskModeSetting: Float,
    val wallMode: Boolean,
    val wallModeSetting: Float,
    val phaseCorrection: Boolean,
    val trebleAmount: Float,
    val highPassMode: Boolean,
    val highPassModeFreq: Number,
    val subwooferPolarity: SubwooferPolarity,
    val subOutLPFreq: Number,
    val bassExtension: BassExtension,
    val subwooferGain: Float,
    val subEnableStereo: Boolean,
    val audioPolarity: AudioPolarity,
    val isKW1: Boolean,
    val subwooferCount: Int,
    val subwooferPreset: SubwooferPreset,
    val subwooferOut: Boolean,
) : Parcelable {
    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Float settings are compared with a small tolerance, numbers by their double value
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // A null other gives a null class here, so the comparison fails and null is never equal;
        // the exact-class check also rejects any other type.
        if (other?.javaClass != DspInfo::class.java) return false

        other as DspInfo
        // Comparing as doubles makes an Int 80 and a Double 80.0 equal, since both become 80.0.
        if (highPassModeFreq.toDouble() != other.highPassModeFreq.toDouble()) return false
        if (subOutLPFreq.toDouble() != other.subOutLPFreq.toDouble()) return false
        if (subEnableStereo != other.subEnableStereo) return false
        if (isKW1 != other.isKW1) return false
        if (balance != other.balance) return false
        if (deskMode != other.deskMode) return false
        // With the 1e-6 tolerance, 0.5 and 0.5000004 count as equal, while 0.5 and 0.5001 do not.
        if (abs(deskModeSetting - other.deskModeSetting) > 1e-6f) return false
        if (wallMode != other.wallMode) return false
        if (abs(wallModeSetting - other.wallModeSetting) > 1e-6f) return false
        if (subwooferOut != other.subwooferOut) return false
        if (phaseCorrection != other.phaseCorrection) return false
        if (highPassMode != other.highPassMode) return false
        if (subwooferPolarity != other.subwooferPolarity) return false
        if (bassExtension != other.bassExtension) return false
        if (abs(subwooferGain - other.subwooferGain) > 1e-6f) return false
        if (abs(trebleAmount - other.trebleAmount) > 1e-6f) return false
        if (subwooferPreset != other.subwooferPreset) return false
        if (subwooferCount != other.subwooferCount) return false
        if (audioPolarity != other.audioPolarity) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from balance, and each later property is folded in with the usual
        // multiply-by-31 step; overflow simply wraps around.
        var result = balance
        result = 31 * result + deskMode.hashCode()
        // Float settings are left out of the hash because equals compares them with a tolerance.
        result = 31 * result
        result = 31 * result + wallMode.hashCode()
        result = 31 * result
        result = 31 * result + phaseCorrection.hashCode()
        result = 31 * result
        result = 31 * result + highPassMode.hashCode()
        // Hashing the double form keeps Int 80 and Double 80.0 on the same hash, in step with
        // equals. Adding 0.0 turns -0.0 into 0.0, which equals treats as the same value.
        result = 31 * result + (highPassModeFreq.toDouble() + 0.0).toString().hashCode()
        result = 31 * result + subwooferPolarity.hashCode()
        result = 31 * result + (subOutLPFreq.toDouble() + 0.0).toString().hashCode()
        result = 31 * result + bassExtension.hashCode()
        result = 31 * result
        result = 31 * result + subEnableStereo.hashCode()
        result = 31 * result + audioPolarity.hashCode()
        result = 31 * result + isKW1.hashCode()
        result = 31 * result + subwooferCount
        result = 31 * result + subwooferPreset.hashCode()
        result = 31 * result + subwooferOut.hashCode()

        return result
    }

    override fun toString(): String {
        // Numbers print in their own type, so two equal objects can still print differently, e.g.
        // highPassModeFreq=80 versus highPassModeFreq=80.0.
        return "DspInfo(balance=$balance, deskMode=$deskMode, deskModeSetting=$deskModeSetting, " +
            "wallMode=$wallMode, wallModeSetting=$wallModeSetting, phaseCorrection=$phaseCorrection, " +
            "trebleAmount=$trebleAmount, highPassMode=$highPassMode, highPassModeFreq=$highPassModeFreq, " +
            "subwooferPolarity=$subwooferPolarity, subOutLPFreq=$subOutLPFreq, bassExtension=$bassExtension, " +
            "subwooferGain=$subwooferGain, subEnableStereo=$subEnableStereo, audioPolarity=$audioPolarity, " +
            "isKW1=$isKW1, subwooferCount=$subwooferCount, subwooferPreset=$subwooferPreset, " +
            "subwooferOut=$subwooferOut)"
    }

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in exactly
     * this order with the same types. Changing only one side shifts every field that follows.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(balance)
            // Booleans are written as the ints 1 or 0, and the reader treats any nonzero value as
            // true.
            writeInt(if (deskMode) 1 else 0)
            writeFloat(deskModeSetting)
            writeInt(if (wallMode) 1 else 0)
            writeFloat(wallModeSetting)
            writeInt(if (phaseCorrection) 1 else 0)
            writeFloat(trebleAmount)
            writeInt(if (highPassMode) 1 else 0)
            // The cast works for boxed numbers such as Integer or Double, which are Serializable;
            // any other Number type throws ClassCastException here. The value is read back with
            // its boxed type kept.
            writeSerializable(highPassModeFreq as Serializable)
            // Enums are stored by constant name, so renaming a constant makes parcels written
            // earlier fail when valueOf reads them.
            writeString(subwooferPolarity.name)
            writeSerializable(subOutLPFreq as Serializable)
            writeString(bassExtension.name)
            writeFloat(subwooferGain)
            writeInt(if (subEnableStereo) 1 else 0)
            writeString(audioPolarity.name)
            writeInt(if (isKW1) 1 else 0)
            writeInt(subwooferCount)
            writeString(subwooferPreset.name)
            writeInt(if (subwooferOut) 1 else 0)
        }
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it rebuilds the object from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<DspInfo> {
        override fun createFromParcel(parcel: Parcel): DspInfo {
            return with(parcel) {
                DspInfo(
                    balance = readInt(),
                    deskMode = readInt() != 0,
                    deskModeSetting = readFloat(),
                    wallMode = readInt() != 0,
                    wallModeSetting = readFloat(),
                    phaseCorrection = readInt() != 0,
                    trebleAmount = readFloat(),
                    highPassMode = readInt() != 0,
                    highPassModeFreq = readSerializable() as Number,
                    subwooferPolarity = SubwooferPolarity.valueOf(readString()!!),
                    subOutLPFreq = readSerializable() as Number,
                    bassExtension = BassExtension.valueOf(readString()!!),
                    subwooferGain = readFloat(),
                    subEnableStereo = readInt() != 0,
                    audioPolarity = AudioPolarity.valueOf(readString()!!),
                    isKW1 = readInt() != 0,
                    subwooferCount = readInt(),
                    subwooferPreset = SubwooferPreset.valueOf(readString()!!),
                    subwooferOut = readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<DspInfo?> {
            return arrayOfNulls(size)
        }
    }
}

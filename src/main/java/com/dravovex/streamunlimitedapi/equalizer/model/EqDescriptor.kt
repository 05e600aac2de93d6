/*
 * Describes one equalizer setting as an Id naming the setting plus a Format giving its value type,
 * default and allowed range or choices. The descriptor travels through an Android Parcel. The
 * outer writeToParcel stores the id by enum name, then hands the Format to writeParcelable, which
 * records the concrete subclass so the matching nested CREATOR rebuilds it. Each Format subclass
 * writes its fields in a fixed order that its Creator reads back in the same order. Id.safeValueOf
 * turns a string into an Id, logging and returning null when no constant matches.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

import android.os.Parcel
import android.os.Parcelable
import nn.Logger3

data class EqDescriptor(
    val id: Id,
    val format: Format
) : Parcelable {

    /**
     * Sealed so a Format is always one of the four nested kinds; each kind needs its own static
     * CREATOR, because readParcelable looks one up on the concrete class it finds in the parcel.
     */
    sealed class Format : Parcelable {
        data class DoubleRange(
            val defaultValue: Double,
            val rangeMin: Double,
            val rangeMax: Double,
            val step: Double
        ) : Format() {
            /**
             * Write order must equal the read order in Creator; all four are doubles, so swapping
             * two would corrupt values without any error. For example, DoubleRange(0.0, -6.0, 6.0,
             * 0.5) goes out as 0.0, -6.0, 6.0, 0.5.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeDouble(defaultValue)
                out.writeDouble(rangeMin)
                out.writeDouble(rangeMax)
                out.writeDouble(step)
            }

            override fun describeContents(): Int {
                return 0
            }

            class Creator : Parcelable.Creator<DoubleRange> {
                override fun createFromParcel(parcel: Parcel): DoubleRange =
                    DoubleRange(
                        defaultValue = parcel.readDouble(),
                        rangeMin = parcel.readDouble(),
                        rangeMax = parcel.readDouble(),
                        step = parcel.readDouble()
                    )

                override fun newArray(size: Int): Array<DoubleRange?> = arrayOfNulls(size)
            }

            companion object {
                /**
                 * JvmField makes CREATOR a plain static field, which is where the Android Parcel
                 * machinery looks for it by reflection.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<DoubleRange> = Creator()
            }
        }

        data class IntRange(
            val defaultValue: Int,
            val rangeMin: Int,
            val rangeMax: Int,
            val step: Int
        ) : Format() {
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(defaultValue)
                out.writeInt(rangeMin)
                out.writeInt(rangeMax)
                out.writeInt(step)
            }

            override fun describeContents(): Int {
                return 0
            }

            class Creator : Parcelable.Creator<IntRange> {
                override fun createFromParcel(parcel: Parcel): IntRange =
                    IntRange(
                        defaultValue = parcel.readInt(),
                        rangeMin = parcel.readInt(),
                        rangeMax = parcel.readInt(),
                        step = parcel.readInt()
                    )

                override fun newArray(size: Int): Array<IntRange?> = arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<IntRange> = Creator()
            }
        }

        data class StringList(
            val defaultValue: String,
            val values: List<String>
        ) : Format() {
            /**
             * An empty values list round-trips as an empty list, and createStringArrayList
             * rebuilds it as an ArrayList.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(defaultValue)
                out.writeStringList(values)
            }

            override fun describeContents(): Int {
                return 0
            }

            class Creator : Parcelable.Creator<StringList> {
                /**
                 * The non-null assertions throw if the parcel holds a null string or list at these
                 * positions.
                 */
                override fun createFromParcel(parcel: Parcel): StringList =
                    StringList(
                        defaultValue = parcel.readString()!!,
                        values = parcel.createStringArrayList()!!
                    )

                override fun newArray(size: Int): Array<StringList?> = arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<StringList> = Creator()
            }
        }

        data class BooleanFormat(
            val defaultValue: Boolean
        ) : Format() {
            override fun writeToParcel(out: Parcel, flags: Int) {
                // Parcel has no boolean writer here, so true is stored as 1 and false as 0;
                // reading treats any non-zero int as true.
                out.writeInt(if (defaultValue) 1 else 0)
            }

            override fun describeContents(): Int {
                return 0
            }

            class Creator : Parcelable.Creator<BooleanFormat> {
                override fun createFromParcel(parcel: Parcel): BooleanFormat =
                    BooleanFormat(defaultValue = parcel.readInt() != 0)

                override fun newArray(size: Int): Array<BooleanFormat?> = arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<BooleanFormat> = Creator()
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Stored by name, so renaming a constant changes what is written; reading uses Id.valueOf,
        // which throws on a name that is not a constant.
        out.writeString(id.name)
        // writeParcelable records the Format subclass name before its fields and passes the
        // caller's flags through.
        out.writeParcelable(format, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Constant names matter beyond code, since they are written to parcels and matched against
     * incoming strings.
     */
    enum class Id {
        audioPolarity,
        balance,
        bassExtension,
        deskMode,
        deskModeSetting,
        dialogueMode,
        highPassMode,
        highPassModeFreq,
        isKW1,
        phaseCorrection,
        subEnableStereo,
        subOutLPFreq,
        subwooferCount,
        subwooferGain,
        subwooferOut,
        subwooferPolarity,
        subwooferPreset,
        trebleAmount,
        wallMode,
        wallModeSetting;

        companion object {

            /**
             * The match is exact and case-sensitive: "balance" gives Id.balance, while "Balance"
             * makes valueOf throw, which is logged and turned into null.
             */
            fun safeValueOf(name: String): Id? =
                runCatching { valueOf(name) }
                    .onFailure { Logger3.instance.error(it, "Failed to map EqDescriptor.Id [$name]") }
                    .getOrNull()
        }
    }

    class Creator : Parcelable.Creator<EqDescriptor> {
        override fun createFromParcel(parcel: Parcel): EqDescriptor =
            EqDescriptor(
                id = Id.valueOf(parcel.readString()!!),
                format = parcel.readParcelable<Format>(EqDescriptor::class.java.classLoader)!!
            )

        override fun newArray(size: Int): Array<EqDescriptor?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EqDescriptor> = Creator()
    }

}

/*
 * Models content identifiers as a sealed type with three variants: Plain keeps only the raw
 * string, while Airable and Custom also split a scheme-prefixed string of the form
 * serviceId/type/id into its parts. Each variant is Parcelable, writing its fields in a fixed
 * order that its CREATOR reads back in the same order. JSON goes through the serializer and
 * deserializer named in the annotations. The deserializer tries Airable.create, then
 * Custom.create, and falls back to Plain, so a null from create means the string is not that
 * variant.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * ApiId is a content identifier.
 */
@JsonDeserialize(using = ApiIdDeserializer::class)
@JsonSerialize(using = ApiIdSerializer::class)
sealed class ApiId : Parcelable {

    /**
     * The identifier exactly as received; for Airable and Custom it is the string the other fields
     * were split from.
     */
    abstract val raw: String

    data class Plain(
        override val raw: String
    ) : ApiId() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(raw)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Plain> = object : Parcelable.Creator<Plain> {
                override fun createFromParcel(input: Parcel): Plain {
                    // The !! assumes a non-null string here, which holds for parcels written by
                    // writeToParcel since raw is non-null.
                    return Plain(
                        raw = input.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Plain?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Airable(
        override val raw: String,
        val serviceId: String,
        val type: String,
        val id: String
    ) : ApiId() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here must match the read order in createFromParcel, or values land in the
         * wrong properties.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(raw)
            out.writeString(serviceId)
            out.writeString(type)
            out.writeString(id)
        }

        /**
         * True only when none of the three parts is blank; create already rejects blank parts, so
         * this matters for instances built directly.
         */
        fun isValid(): Boolean {
            return serviceId.isNotBlank() == true && type.isNotBlank() == true && id.isNotBlank() == true
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Airable> = object : Parcelable.Creator<Airable> {
                override fun createFromParcel(input: Parcel): Airable {
                    return Airable(
                        raw = input.readString()!!,
                        serviceId = input.readString()!!,
                        type = input.readString()!!,
                        id = input.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Airable?> {
                    return arrayOfNulls(size)
                }
            }

            fun isAirable(raw: String): Boolean {
                return raw.startsWith("airable://")
            }

            fun create(raw: String): Airable? {
                if (!isAirable(raw)) return null

                // The part after the scheme is serviceId/type/id
                val parts = raw.substringAfter("//", raw).split("/")

                if (parts.size == 3 && parts.none { it.isBlank() }) {
                    return Airable(
                        raw = raw,
                        serviceId = parts[0],
                        type = parts[1],
                        id = parts[2]
                    )
                }

                return null
            }
        }
    }

    data class Custom(
        override val raw: String,
        val serviceId: String,
        val type: String,
        val id: String
    ) : ApiId() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Written in the same order that createFromParcel reads back.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(raw)
            out.writeString(serviceId)
            out.writeString(type)
            out.writeString(id)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Custom> = object : Parcelable.Creator<Custom> {
                override fun createFromParcel(input: Parcel): Custom {
                    return Custom(
                        raw = input.readString()!!,
                        serviceId = input.readString()!!,
                        type = input.readString()!!,
                        id = input.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Custom?> {
                    return arrayOfNulls(size)
                }
            }

            fun isCustom(raw: String): Boolean {
                return raw.startsWith("custom://")
            }

            fun create(raw: String): Custom? {
                if (!isCustom(raw)) return null

                // The part after the scheme is serviceId/type/id
                val parts = raw.substringAfter("//", raw).split("/")

                if (parts.size == 3) {
                    return Custom(
                        raw = raw,
                        serviceId = parts[0],
                        type = parts[1],
                        id = parts[2]
                    )
                }

                return null
            }
        }
    }
}

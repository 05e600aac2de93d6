/*
 * Sealed, parcelable base for loose JSON values, which Jackson reads and writes through two custom
 * objects.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcelable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

@JsonDeserialize(using = AnyValueDeserializer::class)
@JsonSerialize(using = AnyValueSerializer::class)
sealed class AnyValue : Parcelable

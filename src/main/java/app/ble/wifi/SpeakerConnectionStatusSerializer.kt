/*
 * Serializes SpeakerConnectionStatus by hand in the shape of plugin-generated code. The descriptor
 * fixes index 0 for id and 1 for msg, and deserialize, serialize and childSerializers all rely on
 * that order. Decoding loops over element indices until DECODE_DONE and records each field it sees
 * in a bit mask. It then checks the mask before building the object.
 */
package app.ble.wifi

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object SpeakerConnectionStatusSerializer :
    GeneratedSerializer<SpeakerConnectionStatus> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.dravovex.connect.bleapi.model.SpeakerConnectionStatus") {
            element<String>("id")
            element<String?>("msg")
        }

    /**
     * Must follow the descriptor order: index 0 is a non-null String and index 1 a nullable
     * String.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer().nullable)

    override fun deserialize(decoder: Decoder): SpeakerConnectionStatus {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var id: String? = null
        var msg: String? = null
        var decodeDone = false
        // Bit 1 marks id as seen and bit 2 marks msg; input with only id leaves the mask at 1.
        var bitMask = 0
        // The result is not used: elements are always read by index
        compositeDecoder.decodeSequentially()
        while (!decodeDone) {
            // Elements may arrive in any order, and a repeated index overwrites the earlier value.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodeDone = true
                0 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 1
                }

                1 -> {
                    // An explicit null msg still sets bit 2, so it counts as present.
                    msg = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        String.Companion.serializer(),
                        msg
                    )
                    bitMask = bitMask or 2
                }

                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Both "id" and "msg" are required
        if (3 != (bitMask and 3)) {
            // With mask 1, msg is reported missing even though its type is nullable.
            throwMissingFieldException(bitMask, 3, descriptor)
        }
        return SpeakerConnectionStatus(
            id = id!!,
            msg = msg
        )
    }

    override fun serialize(encoder: Encoder, value: SpeakerConnectionStatus) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.id)
        // msg is always written, including null, so deserialize finds both fields it requires.
        compositeEncoder.encodeNullableSerializableElement(descriptor, 1, String.Companion.serializer(), value.msg)
        compositeEncoder.endStructure(descriptor)
    }
}

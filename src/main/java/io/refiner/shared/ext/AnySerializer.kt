/*
 * Serializes values of any type as JSON, converting them to a JsonElement on write and returning
 * the raw JsonElement on read, so it works only with the Json format.
 */
package io.refiner.shared.ext

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

object AnySerializer: KSerializer<Any> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Any")

    override fun deserialize(decoder: Decoder): Any {
        // Throws ClassCastException with any non-JSON decoder.
        val jsonDecoder = decoder as JsonDecoder
        return jsonDecoder.decodeJsonElement()
    }

    override fun serialize(encoder: Encoder, value: Any) {
        val jsonEncoder = encoder as JsonEncoder
        // Types that toJsonElement does not handle are written as null.
        jsonEncoder.encodeJsonElement(value.toJsonElement())
    }
}

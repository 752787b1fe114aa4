/*
 * Recursively converts untyped values into kotlinx JsonElement trees: toJsonElement dispatches
 * maps and arrays to the helpers, which call it back for each entry.
 */
package io.refiner.shared.ext

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

fun Map<*, *>.toJsonObject(): JsonObject {
    // Keys become text via toString, so keys with equal text collide and the later entry wins.
    return JsonObject(this.mapKeys { it.key.toString() }.mapValues { it.value.toJsonElement() })
}

fun Array<*>.toJsonArray(): JsonArray {
    return this.map { it.toJsonElement() }.let { JsonArray(it) }
}

fun Iterable<*>.toJsonArray(): JsonArray {
    val list = mutableListOf<JsonElement>()
    for (it in this) {
        list.add(it.toJsonElement())
    }
    return JsonArray(list)
}

fun JsonObject.addUpdateJsoObject(updateJsonObject: JsonObject): JsonObject {
    val mutableJsonObject = this.toMutableMap()
    for ((key, value) in updateJsonObject.entries) {
        // Matching keys are overwritten and other keys are added.
        mutableJsonObject[key] = value
    }
    return JsonObject(mutableJsonObject)
}

fun Any?.toJsonElement(): JsonElement {
    // Sets, chars, null and any other unmatched type become JsonNull.
    return when (this) {
        is Number -> JsonPrimitive(this)
        is Boolean -> JsonPrimitive(this)
        is String -> JsonPrimitive(this)
        is Array<*> -> this.toJsonArray()
        is List<*> -> this.toJsonArray()
        is Map<*, *> -> this.toJsonObject()
        is JsonElement -> this
        else -> JsonNull
    }
}

fun Any?.toJsonString(): String? {
    // A null receiver yields null, not the string null.
    return this?.toJsonElement()?.let { Json.encodeToString(it) }
}

package jsonconfig

/**
 * The JSON settings of stored data: fields that a newer version added are skipped when read.
 */
object JsonSettings {
    val Json: kotlinx.serialization.json.Json = kotlinx.serialization.json.Json { ignoreUnknownKeys = true }
}

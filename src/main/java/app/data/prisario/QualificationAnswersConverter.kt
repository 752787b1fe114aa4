/*
 * Room type converters that store QualificationAnswers as a JSON string and read it back, with a
 * null value mapping to null in both directions.
 */
package app.data.prisario

import androidx.room.TypeConverter
import jsonconfig.JsonSettings
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class QualificationAnswersConverter {
    @TypeConverter
    fun fromQualificationAnswers(value: QualificationAnswers?): String? =
        with(JsonSettings) {
            value?.let {
                Json.encodeToString(it)
            }
        }


    @TypeConverter
    fun toQualificationAnswers(value: String?): QualificationAnswers? {
        return with(JsonSettings) {
            value?.let {
                runCatching {
                    // Malformed or incompatible JSON gives null instead of throwing, so a bad
                    // stored value reads as missing answers.
                    Json.decodeFromString<QualificationAnswers?>(it)
                }.getOrNull()
            }
        }
    }
}

/*
 * Converts ExhibitorMembersData to and from JSON strings with the default Json instance, passing
 * null straight through in both directions.
 */
package ok

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class QualifyingQuestionJson {

    fun toJson(value: ExhibitorMembersData?): String? {
        return value?.let { Json.encodeToString(it) }
    }

    fun fromJson(value: String?): ExhibitorMembersData? {
        return value?.let {
            // Malformed or mismatched JSON yields null instead of throwing.
            runCatching<ExhibitorMembersData?> { Json.decodeFromString(it) }
                .getOrNull()
        }
    }
}

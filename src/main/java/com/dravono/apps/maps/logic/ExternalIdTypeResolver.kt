/*
 * Classifies an external id by base64-decoding it and matching the decoded text's prefix, wrapping
 * the still-encoded id in the matching type.
 */
package com.dravono.apps.maps.logic

class ExternalIdTypeResolver(
    private val decoder: Base64Decoder,
) {

    private companion object {
        val prefixes = listOf("MeetingPlace_", "Location_")
    }

    private fun startsWithExhibitorPrefix(decodedId: String) = decodedId.startsWith("Exhibitor_")
    private fun startsWithLocationPrefix(decodedId: String) = prefixes.any { decodedId.startsWith(it) }

    /**
     * Null input, a null decode result or an unmatched prefix yield null; the exhibitor check runs
     * before the location prefixes.
     */
    fun resolve(externalId: String?): ExternalIdType? {
        return externalId
            ?.let {
                decoder.decodeBase64(it)
            }
            ?.let {
                when {
                    startsWithExhibitorPrefix(it) -> ExternalIdType.Exhibitor(externalId)
                    startsWithLocationPrefix(it) -> ExternalIdType.Location(externalId)
                    else -> null
                }
            }
    }
}

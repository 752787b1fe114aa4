package com.dravono.apps.maps.logic

/**
 * What a map place's external id names; id stays the encoded id that the backend knows.
 */
sealed class ExternalIdType {
    abstract val id: String

    data class Exhibitor(override val id: String) : ExternalIdType()

    data class Location(override val id: String) : ExternalIdType()
}

package com.dravono.apps.maps.lannelio

sealed class MapItem {
    abstract val name: String

    data class Category(val id: String, override val name: String) : MapItem()

    sealed class BoothItem : MapItem() {
        /**
         * Booths and bravano may have no external id, so callers must handle null.
         */
        abstract val externalId: String?

        data class Booth(val id: String, override val name: String, override val externalId: String?) : BoothItem()
        data class Exhibitor(val id: String, override val name: String, override val externalId: String?) : BoothItem()
    }
}

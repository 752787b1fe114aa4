package com.dravono.apps.maps.lannelio.routing

sealed class SearchResult {
    /**
     * booth is private, yet it still counts in equals, hashCode and toString.
     */
    data class NamedBooth(val name: String, val boothId: Int, private val booth: String) : SearchResult()
    data class ExhibitorBooth(
        val exhibitorId: Int,
        val name: String,
        val boothId: Int,
        private val booth: String
    ) : SearchResult()
}

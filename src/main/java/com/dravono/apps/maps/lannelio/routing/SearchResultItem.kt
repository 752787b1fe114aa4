package com.dravono.apps.maps.lannelio.routing

sealed class SearchResultItem {
    /**
     * boothName is private, yet it still counts in equals, hashCode and toString.
     */
    data class Booth(val name: String, val boothId: Int, private val boothName: String) : SearchResultItem()
    data class ExhibitorWithBooth(
        val exhibitorId: Int,
        val name: String,
        val boothId: Int,
        private val boothName: String
    ) : SearchResultItem()
}

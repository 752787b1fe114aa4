/*
 * One search row's kind, with the numeric id its selection callback receives and the name the row
 * shows.
 */
package com.dravono.apps.maps.lannelio.search

sealed class SearchItem {
    abstract val id: Int
    abstract val name: String

    data class CategoryItem(override val id: Int, override val name: String) : SearchItem()

    data class ExhibitorItem(override val id: Int, override val name: String) : SearchItem()

    data class BoothItem(override val id: Int, override val name: String) : SearchItem()
}

package com.dravono.apps.maps.lannelio.search

/**
 * The picked item, by the name the plan selects it with.
 */
sealed class SearchAction {
    abstract val name: String

    data class CategorySelected(override val name: String) : SearchAction()

    data class BoothSelected(override val name: String) : SearchAction()

    data class ExhibitorSelected(override val name: String) : SearchAction()
}

/*
 * Wraps each render object in a function value made by c_2.c with a fixed key and false, and holds
 * them all as properties of one object. Each key equals the one that object's render passes to
 * p_2.S. SearchTitleSlotLambda and SearchTrailingSlotLambda read notEmptyQueryPreviewLambda and
 * emptyQueryPreviewLambda from here, so those entries are shared between the slots and the
 * previews.
 */
package com.dravono.apps.maps.lannelio.search

import androidx.compose.runtime.internal.c_2
import androidx.compose.runtime.m_2

// Composable lambda singletons used by the search top app bar and its previews.
object SearchTopAppBarComposables {
    val navIconLambda: (m_2, Int) -> Unit =
        c_2.c(
            -274893054,
            false,
            SearchNavIconLambda,
        )
    internal val searchFieldPreviewLambda: (m_2, Int) -> Unit =
        c_2.c(
            1131221081,
            false,
            SearchFieldPreviewLambda,
        )
    val actionIconLambda: (m_2, Int) -> Unit =
        c_2.c(
            814599787,
            false,
            SearchActionIconLambda,
        )
    val placeholderLambda: (m_2, Int) -> Unit =
        c_2.c(
            293016251,
            false,
            SearchPlaceholderLambda,
        )
    val emptySlotLambda: (m_2, Int) -> Unit =
        c_2.c(
            -907861871,
            false,
            EmptySearchSlotLambda,
        )
    val notEmptyQueryPreviewLambda: (m_2, Int) -> Unit =
        c_2.c(
            1675884413,
            false,
            NotEmptyQueryPreviewLambda,
        )
    /**
     * c_2.c receives SearchTitleSlotLambda itself; that object reads notEmptyQueryPreviewLambda
     * only when its render runs, and that property is declared above, so it is already set.
     */
    internal val titleSlotLambda: (m_2, Int) -> Unit =
        c_2.c(
            -163787784,
            false,
            SearchTitleSlotLambda,
        )
    val emptyQueryPreviewLambda: (m_2, Int) -> Unit =
        c_2.c(
            -2041939064,
            false,
            EmptyQueryPreviewLambda,
        )
    private val trailingSlotLambda: (m_2, Int) -> Unit =
        c_2.c(
            922710253,
            false,
            SearchTrailingSlotLambda,
        )
}

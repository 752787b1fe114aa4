/*
 * Maps a SearchState to what the results area shows. It branches first on the state, then on each
 * item's kind. Because of that, each of the three callbacks only ever receives ids of its own kind
 * of item.
 */
package com.dravono.apps.maps.lannelio.search

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dravono.apps.maps.lannelio.LanneLioStyleIds
import com.dravono.apps.maps.lannelio.routing.NoResultsView
import com.dravono.apps.maps.lannelio.routing.SearchResultItem

/**
 * The floor plan's search results: nothing before a search, the no-results view, or one row per
 * exhibitor, booth or category, each handing its id to its own callback.
 */
@Composable
fun SearchResultsContent(
    searchState: SearchState,
    onExhibitorSelected: (Int) -> Unit,
    onBoothSelected: (Int) -> Unit,
    onCategorySelected: (Int) -> Unit,
) {
    // Empty draws nothing, so the area stays blank before any search.
    when (searchState) {
        SearchState.Empty -> Unit
        // NothingFound replaces the list with NoResultsView.
        SearchState.NothingFound -> NoResultsView()
        is SearchState.ResultsState -> LazyColumn {
            // No key is given, so rows are keyed by position. Each row's subtitle is a fixed
            // string resource naming the item's kind, not text taken from the item.
            items(searchState.results) { item ->
                when (item) {
                    is SearchItem.ExhibitorItem -> SearchResultItem(
                        mainText = item.name,
                        subText = stringResource(LanneLioStyleIds.exhibitorSubtitle),
                        onClick = { onExhibitorSelected(item.id) },
                    )
                    is SearchItem.BoothItem -> SearchResultItem(
                        mainText = item.name,
                        subText = stringResource(LanneLioStyleIds.boothSubtitle),
                        onClick = { onBoothSelected(item.id) },
                    )
                    is SearchItem.CategoryItem -> SearchResultItem(
                        mainText = item.name,
                        subText = stringResource(LanneLioStyleIds.categorySubtitle),
                        onClick = { onCategorySelected(item.id) },
                    )
                }
            }
        }
    }
}

/*
 * Holds the search screen's state in one state flow and rebuilds it through copy functions. A
 * query change stores the text, then either reloads the sorted category list for a blank query or
 * asks the repository to search. The results are flattened into one list of items. Selecting an
 * item looks it up by id and, when it is found, stores an action event that the screen turns into
 * a redirect.
 */
package com.dravono.apps.maps.lannelio.search

import androidx.lifecycle.ViewModel
import com.dravono.apps.maps.lannelio.routing.SearchTarget
import app.lannelio.LanneLioBooth
import app.lannelio.LanneLioCategory
import app.lannelio.LanneLioExhibitor
import app.lannelio.LanneLioRepository
import app.lannelio.LanneLioSearchResults as LanneLioSearchResult
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SearchViewModel(
    private val repository: LanneLioRepository,
) : ViewModel() {
    /**
     * The category list is read from the repository here, at construction, before any query is
     * typed.
     */
    private val mutableState =
        MutableStateFlow(SearchUiState(query = "", searchState = loadInitialState(), action = null))

    val uiState = mutableState.asStateFlow()

    /**
     * An id the repository does not know returns early and leaves the state, and so any redirect,
     * unchanged. Booth and category selection work the same way.
     */
    fun onExhibitorSelected(exhibitorLanneLioId: Int) {
        val exhibitor = repository.getExhibitorById(exhibitorLanneLioId) ?: return
        updateState { withExhibitorSelected(exhibitor, it) }
    }

    fun onQueryChanged(newQuery: String) {
        updateState { withQuery(newQuery, it) }
        search(newQuery)
    }

    /**
     * Search either for all categories or specific search words
     */
    private fun search(query: String) {
        // A query made only of whitespace, such as a few spaces, counts as blank and shows the
        // full category list again instead of searching.
        if (query.isBlank()) {
            updateState { withAllCategories(it) }
        } else {
            val results: LanneLioSearchResult = repository.search(query)
            updateState { withSearchResults(results, it) }
        }
    }

    fun onBoothSelected(boothLanneLioId: Int) {
        val booth = repository.getBoothById(boothLanneLioId) ?: return

        updateState { withBoothSelected(booth, it) }
    }

    fun onCategorySelected(categoryLanneLioId: Int) {
        val category = repository.getCategory(categoryLanneLioId) ?: return
        updateState { withCategorySelected(category, it) }
    }

    /**
     * Each update builds the new state from the current one, so fields the block does not touch,
     * such as a pending action, survive query changes.
     */
    private fun updateState(block: (SearchUiState) -> SearchUiState) {
        mutableState.value = block(mutableState.value)
    }

    // Data conversions
    private fun createResults(lanneLioCategories: List<LanneLioCategory>): ImmutableList<SearchItem> =
        combineResults(
            LanneLioSearchResult(
                bravano = emptyList(),
                booths = emptyList(),
                categories = lanneLioCategories.sortedWith(CategoryNameComparator()),
            ),
        )

    /**
     * Returns Empty when the repository has no categories. Otherwise every category, sorted by
     * name, becomes a CategoryItem, with no exhibitor or booth items.
     */
    private fun loadInitialState(): SearchState {
        val categories: List<LanneLioCategory> = repository.categories
        return if (categories.isEmpty()) {
            SearchState.Empty
        } else {
            SearchState.ResultsState(results = createResults(categories))
        }
    }

    // Searching
    private fun combineResults(result: LanneLioSearchResult): ImmutableList<SearchItem> {
        // Display order is all categories, then bravano, then booths, each keeping the order
        // the repository returned.
        val items: MutableList<SearchItem> = mutableListOf()
        items.addAll(categoryItems(result.categories))
        items.addAll(exhibitorItems(result.bravano))
        items.addAll(boothItems(result.booths))

        return items.toList().toImmutableList()
    }

    // Transforming data
    private fun exhibitorItems(bravano: List<LanneLioExhibitor>): List<SearchItem.ExhibitorItem> =
        bravano.map { exhibitor ->
            SearchItem.ExhibitorItem(id = exhibitor.id, name = exhibitor.name)
        }

    private fun categoryItems(categories: List<LanneLioCategory>): List<SearchItem.CategoryItem> =
        categories.map { category ->
            SearchItem.CategoryItem(id = category.id, name = category.name)
        }

    private fun boothItems(booths: List<LanneLioBooth>): List<SearchItem.BoothItem> =
        booths.map { booth ->
            SearchItem.BoothItem(id = booth.id, name = booth.name)
        }

    private fun withQuery(
        query: String,
        it: SearchUiState,
    ): SearchUiState = it.copy(query = query)

    private fun withAllCategories(lastState: SearchUiState): SearchUiState =
        lastState.copy(searchState = loadInitialState())

    private fun withSearchResults(
        results: LanneLioSearchResult,
        lastState: SearchUiState,
    ): SearchUiState {
        // NothingFound is chosen only when all three lists are empty. A search matching one booth
        // yields a ResultsState holding that single BoothItem. Unlike the initial list, categories
        // from a search are not re-sorted.
        val searchState =
            if (results.booths.isEmpty() && results.bravano.isEmpty() && results.categories.isEmpty()) {
                SearchState.NothingFound
            } else {
                SearchState.ResultsState(combineResults(results))
            }

        return lastState.copy(
            searchState = searchState,
        )
    }

    /**
     * Each selection passes on only the looked-up name, not the id.
     */
    private fun withCategorySelected(
        category: LanneLioCategory,
        it: SearchUiState,
    ): SearchUiState = it.copy(action = ConsumableEvent(SearchAction.CategorySelected(category.name)))

    private fun withBoothSelected(
        target: SearchTarget.NamedTarget.BoothTarget,
        it: SearchUiState,
    ): SearchUiState = it.copy(action = ConsumableEvent(SearchAction.BoothSelected(target.name)))

    private fun withExhibitorSelected(
        exhibitor: LanneLioExhibitor,
        it: SearchUiState,
    ): SearchUiState = it.copy(action = ConsumableEvent(SearchAction.ExhibitorSelected(exhibitor.name)))

    /**
     * Sorts categories by their names ([LanneLioCategory.name])
     */
    private class CategoryNameComparator : Comparator<LanneLioCategory> {
        // Orders categories with compareValues on their names, so they follow the natural order of
        // the name values.
        override fun compare(
            first: LanneLioCategory,
            second: LanneLioCategory,
        ): Int = compareValues(first.name, second.name)
    }
}

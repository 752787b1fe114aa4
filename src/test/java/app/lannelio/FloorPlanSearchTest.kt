package app.lannelio

import com.dravono.apps.maps.lannelio.routing.DirectionsAction
import com.dravono.apps.maps.lannelio.routing.DirectionsActionFactory
import com.dravono.apps.maps.lannelio.routing.SearchTarget
import com.dravono.apps.maps.lannelio.search.SearchItem
import com.dravono.apps.maps.lannelio.search.SearchState
import com.dravono.apps.maps.lannelio.search.SearchViewModel
import model.Booth
import model.Category
import model.Exhibitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * Searching the floor plan's data as the plan loaded it, and the route a pick of two ends asks for.
 */
class FloorPlanSearchTest {
    private val storage = LanneLioStorage().apply {
        load(
            arrayOf(
                Exhibitor(10, "Hallmark Foods", "ex-10", arrayOf(1)),
                // Its only booth is not on the plan, so search leaves it out.
                Exhibitor(11, "Hall of Fame", "ex-11", arrayOf(99)),
            ),
            arrayOf(Booth(1, "A1", "b-1"), Booth(2, "Hall B entrance", "b-2")),
            arrayOf(Category(20, "Software", arrayOf(10)), Category(21, "Food halls", arrayOf(10))),
        )
    }
    private val repository = LanneLioRepositoryImpl(storage)

    @Test
    fun queryFindsCategoriesExhibitorsAndBoothsAndBlankListsCategoriesByName() {
        val viewModel = SearchViewModel(repository)

        viewModel.onQueryChanged("HALL")
        assertEquals(
            listOf(
                SearchItem.CategoryItem(21, "Food halls"),
                SearchItem.ExhibitorItem(10, "Hallmark Foods"),
                SearchItem.BoothItem(2, "Hall B entrance"),
            ),
            (viewModel.uiState.value.searchState as SearchState.ResultsState).results,
        )

        viewModel.onQueryChanged("zebra")
        assertEquals(SearchState.NothingFound, viewModel.uiState.value.searchState)

        viewModel.onQueryChanged(" ")
        assertEquals(
            listOf(SearchItem.CategoryItem(21, "Food halls"), SearchItem.CategoryItem(20, "Software")),
            (viewModel.uiState.value.searchState as SearchState.ResultsState).results,
        )
    }

    @Test
    fun routeSearchPairsExhibitorsWithBoothsAndUserLocationLeadsToABooth() {
        val results = repository.searchRouting("a")
        assertEquals(listOf(SearchTarget.NamedTarget.ExhibitorBoothTarget(10, "Hallmark Foods", 1, "A1")), results.bravano)

        val factory = DirectionsActionFactory()
        assertEquals(
            DirectionsAction.FromUserLocationToBooth("A1", avoidStairs = true),
            factory.createAction(SearchTarget.UserLocationTarget, results.bravano.single(), avoidStairs = true),
        )
        assertNull(factory.createAction(SearchTarget.UserLocationTarget, SearchTarget.UserLocationTarget, false))
    }
}

/*
 * Loads a LanneLioStorage with two exhibitors, two booths and two categories, and drives two view
 * models over one LanneLioRepositoryImpl on it: SearchViewModel for the plan's search box and
 * RoutingViewModel for picking the two ends of a route. Matching ignores case, and results come as
 * categories, then exhibitors, then booths; a blank query lists the categories by name. Each step
 * is read back from the view model's uiState.
 */
package app.lannelio

import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.maps.lannelio.location.LocationRepository
import com.dravono.apps.maps.lannelio.routing.Destination
import com.dravono.apps.maps.lannelio.routing.DestinationHandle
import com.dravono.apps.maps.lannelio.routing.DirectionsAction
import com.dravono.apps.maps.lannelio.routing.DirectionsActionFactory
import com.dravono.apps.maps.lannelio.routing.RoutingViewModel
import com.dravono.apps.maps.lannelio.routing.SearchLocation
import com.dravono.apps.maps.lannelio.routing.SearchResult
import com.dravono.apps.maps.lannelio.routing.SearchResultsMapper
import com.dravono.apps.maps.lannelio.search.SearchItem
import com.dravono.apps.maps.lannelio.search.SearchState as SearchScreenState
import com.dravono.apps.maps.lannelio.routing.SearchState
import com.dravono.apps.maps.lannelio.search.SearchViewModel
import model.Booth
import model.Category
import model.Exhibitor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Searching the floor plan's data as the plan loaded it, and planning a route between two picked ends.
 */
@RunWith(RobolectricTestRunner::class)
class FloorPlanSearchTest {
    /**
     * The last array of each exhibitor lists its booth ids: exhibitor 10 sits at booth 1, A1, as
     * the route results show.
     */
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

        // Upper-case HALL still matches lower-case halls, so case is ignored; Software and booth
        // A1 do not match.
        viewModel.onQueryChanged("HALL")
        assertEquals(
            listOf(
                SearchItem.CategoryItem(21, "Food halls"),
                SearchItem.ExhibitorItem(10, "Hallmark Foods"),
                SearchItem.BoothItem(2, "Hall B entrance"),
            ),
            (viewModel.uiState.value.searchState as SearchScreenState.ResultsState).results,
        )

        viewModel.onQueryChanged("zebra")
        assertEquals(SearchScreenState.NothingFound, viewModel.uiState.value.searchState)

        // A query of only spaces counts as blank: every category comes back sorted by name, so 21
        // comes before 20.
        viewModel.onQueryChanged(" ")
        assertEquals(
            listOf(SearchItem.CategoryItem(21, "Food halls"), SearchItem.CategoryItem(20, "Software")),
            (viewModel.uiState.value.searchState as SearchScreenState.ResultsState).results,
        )
    }

    @Test
    fun routePlanningBuildsTheRouteFromPickedEndsAndSwapReversesIt() {
        // The destination is given by the booth's external id b-2, which resolves to booth 2 for
        // the to field.
        val viewModel = RoutingViewModel(
            DestinationHandle(Destination.BoothDestination.WithExternalId("b-2")),
            repository,
            SearchResultsMapper(),
            StringResourceProvider(RuntimeEnvironment.getApplication().resources),
            DirectionsActionFactory(),
            LocationRepository(),
        )
        assertEquals("Hall B entrance", viewModel.uiState.value.topSectionState.toText)

        viewModel.selectFromField()
        // The spaces around hall do not stop the matches.
        viewModel.onFromTextChanged(" hall ")
        // Exhibitors come first, each paired with its booth; then the plain booths.
        val results = (viewModel.uiState.value.bottomListState as SearchState.Found.Results).results
        // An exhibitor result labels itself with the exhibitor and booth names joined by a comma;
        // booth A1 shows up only through its exhibitor.
        assertEquals(
            listOf(
                SearchLocation.SearchLocationWrapper(SearchResult.ExhibitorBooth(10, "Hallmark Foods, A1", 1, "A1")),
                SearchLocation.SearchLocationWrapper(SearchResult.NamedBooth("Hall B entrance", 2, "Hall B entrance")),
            ),
            results,
        )
        // Once both ends are set, the action runs from the picked booth A1 to the destination.
        viewModel.onExhibitorBoothSelected(10, 1)
        assertEquals(DirectionsAction.FromBoothToBooth("A1", "Hall B entrance", false), viewModel.uiState.value.action)

        viewModel.swapLocations()
        assertEquals(DirectionsAction.FromBoothToBooth("Hall B entrance", "A1", false), viewModel.uiState.value.action)
        // After the swap the to field shows the picked exhibitor and booth joined by a dash.
        assertEquals("Hallmark Foods - A1", viewModel.uiState.value.topSectionState.toText)
    }
}

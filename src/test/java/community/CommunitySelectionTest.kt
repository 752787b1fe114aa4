/*
 * Checks the mode and stored ids of SelectedCommunityOrEventManager as CommunitySelector picks a
 * community or a single event, and as those selections are cleared. The manager writes through
 * CommunitySelectionStore and SelectedEventRepository, both over one PreferencesManager, and
 * exposes its mode in modeFlow. The event cache reads from a DAO that holds nothing, so no event
 * comes from storage. The sw600dp qualifier runs the tests with a wide-screen configuration.
 */
package community

import android.content.Context
import app.event.dao.EventDao
import appconfig.AppConfig
import com.dravono.apps.core.data.CommunitySelectionStore
import com.dravono.apps.core.data.EventCache
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.SelectedEventRepository
import com.dravono.apps.core.data.db.room.model.event.Event
import com.dravono.apps.core.data.model.Community
import com.dravono.apps.feature.community.event.details.EventValueHolder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import scheduler.SchedulerProvider

/**
 * Selecting a community or an event: what is stored and which mode the home tab is in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw600dp")
class CommunitySelectionTest {
    // No event is cached on this device yet.
    private val noCachedEvents = object : EventDao {
        // Every query returns nothing and every write completes at once, so the cache never has an
        // event to return.
        override suspend fun deleteAll() = Unit
        override fun observeEvents(): Flowable<Event> = Flowable.empty()
        override fun observe(id: String): Flow<Event> = emptyFlow()
        override fun upsert(event: Event): Completable = Completable.complete()
        override fun getLatestEvents(limit: Int): Single<List<Event>> = Single.just(emptyList())
        override fun get(id: String): Maybe<Event> = Maybe.empty()
    }

    private val context = RuntimeEnvironment.getApplication()
    /**
     * One preferences file backs both the community store and the selected-event repository.
     */
    private val preferences =
        PreferencesManager(context.getSharedPreferences("preferences", Context.MODE_PRIVATE))
    private val manager = SelectedCommunityOrEventManager(
        CommunitySelectionStore(preferences),
        SelectedEventRepository(preferences, EventCache(noCachedEvents, SchedulerProvider())),
        EventValueHolder(),
    )
    private val selector = CommunitySelector(manager, AppConfig(context))

    @Test
    fun aLaunchedCommunityOpensItsPageAndClearingItGoesBackToTheList() {
        // With nothing selected, the mode starts at CommunityList.
        assertEquals(SelectionMode.CommunityList, manager.modeFlow.value)

        // A community with three events and no single event id opens the community page.
        selector.select(Community("community-trade", eventsCount = 3), singleEventId = null)
        assertEquals(SelectionMode.CommunityDetails, manager.modeFlow.value)
        assertEquals("community-trade", manager.selectedCommunityId)

        // Clearing the community returns to the list and also drops the stored id.
        manager.clearSelectedCommunity()
        assertEquals(SelectionMode.CommunityList, manager.modeFlow.value)
        assertNull(manager.selectedCommunityId)
    }

    @Test
    fun aCommunityOfOneEventOpensTheEventAndBackGoesToTheCommunity() {
        // A single event id takes precedence over the community's own page: the mode is
        // EventDetails.
        selector.select(Community("community-trade", eventsCount = 0), singleEventId = "event-summit")
        assertEquals(SelectionMode.EventDetails, manager.modeFlow.value)
        assertEquals("event-summit", manager.selectedEventId)
        // The event id is in both the property and the flow, whose value is read with get().
        assertEquals("event-summit", manager.selectedEventIdFlow.value.get())

        // Clearing only the event falls back to the community, whose id was stored along with the
        // event.
        manager.clearSelectedEventOnly()
        assertEquals(SelectionMode.CommunityDetails, manager.modeFlow.value)
        assertNull(manager.selectedEventId)
        assertEquals("community-trade", manager.selectedCommunityId)
    }
}

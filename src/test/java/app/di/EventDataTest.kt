/*
 * Builds the app's event repository and Room database from DataModule by hand, with an Apollo
 * client on the sample backend's URL. It takes the first emission of an event's slot updates,
 * converts it to a database entity and upserts it, then reads it back and checks its title, type
 * and slug. A second flow, the slot summaries, must carry the event's community and its single
 * support time-slot id.
 */
package app.di

import app.event.BasicEventDataConverter
import app.event.EventTypeMapper
import app.event.dao.EventBasicInfoToEventConverter
import backend.Backend
import com.dravono.apps.core.data.db.room.model.event.EventType
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import io.reactivex.rxjava3.schedulers.Schedulers
import java.nio.file.Path
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An event read from the API through the app's event data, stored in the app's Room database. */
@RunWith(RobolectricTestRunner::class)
class EventDataTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun anEventFromTheApiIsStoredInTheAppDatabase() = runBlocking {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val events = DataModule.eventRepositoryImpl(ApolloClients.core(null), BasicEventDataConverter(EventTypeMapper()), DataModule.eventConverter())
        val database = DataModule.appDatabase(RuntimeEnvironment.getApplication())

        val event = events.observeSlotUpdates("event-summit").first()
        // Room keeps the main thread free: the app stores and reads on the io scheduler.
        database.syncDao.upsert(EventBasicInfoToEventConverter().convert(event)).subscribeOn(Schedulers.io()).blockingAwait()

        // The read also runs on the io scheduler. The !! fails the test if no row was stored under
        // that id.
        val stored = database.syncDao.get("event-summit").subscribeOn(Schedulers.io()).blockingGet()!!
        assertEquals("Robotics Summit", stored.title)
        assertEquals(EventType.HYBRID, stored.type)
        assertEquals("robotics-summit", stored.slug)
        val stats = events.observeSlotSummaries("event-summit").first()
        assertEquals("community-trade", stats.communityId)
        // Only the ids are compared, in order, so the list must hold exactly that one slot.
        assertEquals(listOf("slot-summit-help"), stats.supportTimeSlots.map { it.id })
    }
}

/*
 * Builds EventListPresenter through Hilt's generated component chain, as a screen's view-model
 * factory would. It then checks that the PAST group lists the selected community's past events
 * from a local backend. The presenter loads asynchronously, so the test polls its state, idling
 * the main looper between short sleeps, until real items replace the ShimmerItem placeholders. The
 * base URL property and the selected community id must both be set before the presenter is built
 * and started.
 */
package eventlist

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import backend.Backend
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.feature.community.model.EventGroupType
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** "See all" of a group on a community's page: the group's events of the selected community, from the API. */
@RunWith(RobolectricTestRunner::class)
class EventGroupListTest {
    /**
     * Started in the field initializer, so each test instance gets its own server, which stop
     * closes.
     */
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))

    @After
    fun stop() {
        // Cleared so that no later test keeps the address of this closed server.
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    // The presenter as the screen gets it: from the view-model component's map.
    private fun presenter(): EventListPresenter {
        // Each step casts a component to the entry point that gives the next builder, from the
        // application through activity-retained and activity to the view-model component.
        val app = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent()
        val retained = (app as HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint)
            .retainedComponentBuilder().savedStateHandleHolder(SavedStateHandleHolder(null)).build()
        val activity = (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint)
            .activityComponentBuilder().activity(Robolectric.buildActivity(Activity::class.java).get()).build()
        val viewModels = (activity as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint).viewModelComponentBuilder
            .savedStateHandle(SavedStateHandle()).viewModelLifecycle(RetainedLifecycleImpl()).build()
        // The map is keyed by view-model class; getValue throws if no EventListPresenter is bound.
        return (viewModels as HiltViewModelFactory.ViewModelFactoriesEntryPoint)
            .hiltViewModelMap.getValue(EventListPresenter::class.java).get() as EventListPresenter
    }

    @Test
    fun thePastGroupListsTheCommunitysPastEvents() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        val context = RuntimeEnvironment.getApplication()
        // The community is stored before the presenter is built, in the same preferences file the
        // app reads from.
        PreferencesManager(context.getSharedPreferences("preferences", Context.MODE_PRIVATE)).selectedCommunityId = "community-trade"
        val presenter = presenter()

        presenter.eventGroupType = EventGroupType.PAST
        presenter.start()
        var items = presenter.currentState.items
        // Polls up to 300 times, idling the looper and reading the state again, with a 10 ms sleep
        // after any read that is still empty or still holds a ShimmerItem.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            items = presenter.currentState.items
            if (items.isNotEmpty() && items.none { it is ShimmerItem }) return@repeat
            Thread.sleep(10)
        }

        // By now every item must be an EventSectionWrapper, or the cast fails.
        val events = items.map { (it as EventSectionWrapper).wrapped }
        // Exactly one past event is expected, checked by its title.
        assertEquals(listOf("Harbor Expo 2020"), events.map { it.title })
        assertEquals(EventGroupType.PAST, events.single().eventGroupType)
    }
}

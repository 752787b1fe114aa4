package app.di

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.community.CommunitySection
import app.community.EventGroup
import app.community.Summary
import backend.Backend
import com.dravono.apps.core.data.EventsRepository
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.base.SimpleViewModel
import com.dravono.apps.feature.community.details.CommunityEventDetails.OpenPeopleListScreen
import com.dravono.apps.feature.community.details.CommunityViewModel
import com.dravono.apps.feature.community.details.CommunityViewState
import com.dravono.apps.feature.community.details.MeetingInvitationRepository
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

/**
 * A community's page as its screen gets it: the summary, the event groups and the views from the
 * stand-in, the community selected, and a view opening its screen.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityPageTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    private val apollo = run {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        com.dravono.apps.core.data.graphql.ApolloClients.core(null)
    }

    @After
    fun stop() {
        apollo.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun aCommunitysPageShowsItsEventsAndViewsAndAViewOpensItsScreen() {
        val context = RuntimeEnvironment.getApplication()
        // The app's bound pieces, as a screen's view model holds them.
        val app = (context as GeneratedComponentManager<*>).generatedComponent()
        val retained = (app as HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint)
            .retainedComponentBuilder().savedStateHandleHolder(SavedStateHandleHolder(null)).build()
        val activity = (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint)
            .activityComponentBuilder().activity(Robolectric.buildActivity(Activity::class.java).get()).build()
        val viewModels = (activity as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint).viewModelComponentBuilder
            .savedStateHandle(SavedStateHandle()).viewModelLifecycle(RetainedLifecycleImpl()).build()
        val simple = (viewModels as HiltViewModelFactory.ViewModelFactoriesEntryPoint)
            .hiltViewModelMap.getValue(SimpleViewModel::class.java).get()
        fun <T> held(name: String) = BaseViewModel::class.java.getDeclaredField(name).apply { isAccessible = true }.get(simple) as T
        val base = CoreDependencies(held("sessionProvider"), held("eventRepository"), held("preferences"), held("analytics"))
        val preferences = PreferencesManager(context.getSharedPreferences("preferences", Context.MODE_PRIVATE))
        val events = CommunityModule.eventCache(DataModule.eventDao(DataModule.appDatabase(context)), scheduler.SchedulerProvider())
        val selection = CommunityModule.selectedCommunityOrEventManager(
            CommunityModule.communitySelectionStore(preferences),
            CommunityModule.selectedEventRepository(preferences, events),
            CommunityModule.guestModeStorage(),
        )
        val coloring = com.dravono.apps.core.ui.utils.AppColoringEntryPoint::class.java.cast(app).appColoringManager()
        val viewModel = CommunityModule.communityViewModelFactory(
            base, held<EventsRepository>("eventRepository"), context, appstate.AppStateManager(context), coloring,
            analytics.Analytics(), selection, com.dravono.apps.feature.people.person.MaskRelay(),
            CommunityModule.communityViewToActionConverter(coloring, appconfig.AppConfig(context)), MainShellModule.viewShowTracker(analytics.Analytics()),
            CommunityModule.screenContextCache(), CommunityModule.communityRepository(
                com.dravono.apps.core.data.graphql.CoreApolloClient(apollo),
                CommunityModule.basicEventDataConverter(),
            ),
        ).create(MeetingInvitationRepository("community-trade")).apply { initialize() }

        viewModel.execute()
        var state: CommunityViewState? = null
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            state = viewModel.stateLiveData.value
            if (state?.isLoading == false) return@repeat
            Thread.sleep(10)
        }

        val sections = state!!.sections
        assertEquals("Trade Fairs Network", state!!.name)
        assertEquals("Trade Fairs Network", (sections.first() as Summary).title)
        assertEquals(
            listOf(EventGroupType.ONGOING, EventGroupType.UPCOMING, EventGroupType.PAST),
            sections.filterIsInstance<EventGroup>().map { it.type },
        )
        assertEquals(5, sections.filterIsInstance<CommunitySection>().single().views.size)
        assertEquals("community-trade", selection.selectedCommunityId)

        viewModel.onViewSelected("cview-trade-people")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Members", (viewModel.actions.value as OpenPeopleListScreen).label)
    }
}

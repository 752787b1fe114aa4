/*
 * Checks GetCurrentTimezoneSettingUseCase on events served by a local Backend, with the device
 * zone set to Asia/Tokyo. events() builds Hilt's component chain down to SimpleViewModel and pulls
 * its EventRepository out by reflection, so the use case runs on the repository the screens get.
 * After each test the default TimeZone captured at construction is restored, so the change doesn't
 * reach other tests in the same JVM. The base-URL property is cleared and the backend is stopped.
 */
package com.dravono.apps.core.data.model.timezone

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import backend.Backend
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.repository.EventRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.SimpleViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import java.nio.file.Path
import java.time.ZoneId
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The zone meeting slots, days and times are shown in: the event's own, the device's for a virtual
 * event, and the other one once the user switches the event's display.
 */
@RunWith(RobolectricTestRunner::class)
class TimezoneSettingTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    /**
     * Captured at construction, before the test changes the default zone.
     */
    private val deviceZone = TimeZone.getDefault()

    @After
    fun stop() {
        TimeZone.setDefault(deviceZone)
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    // The app's bound EventRepository, by the chain HiltViewModelFactory walks.
    private fun events(): EventRepository {
        // Each builder below needs the component built before it, from the application component
        // down to the view-model component.
        val app = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent()
        val retained = (app as HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint)
            .retainedComponentBuilder().savedStateHandleHolder(SavedStateHandleHolder(null)).build()
        val activity = (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint)
            .activityComponentBuilder().activity(Robolectric.buildActivity(Activity::class.java).get()).build()
        val viewModels = (activity as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint).viewModelComponentBuilder
            .savedStateHandle(SavedStateHandle()).viewModelLifecycle(RetainedLifecycleImpl()).build()
        val viewModel = (viewModels as HiltViewModelFactory.ViewModelFactoriesEntryPoint)
            .hiltViewModelMap.getValue(SimpleViewModel::class.java).get()
        // getEventRepository is not public on BaseViewModel; isAccessible lets reflection call it.
        return BaseViewModel::class.java.getDeclaredMethod("getEventRepository")
            .apply { isAccessible = true }.invoke(viewModel) as EventRepository
    }

    @Test
    fun anEventsTimesReadInItsZoneUnlessVirtualOrSwitched() = runBlocking {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        // Tokyo differs from the summit's Paris zone, so each result shows which zone was chosen.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        val events = events()
        val timezones = GetCurrentTimezoneSettingUseCase(events)

        // The summit resolves to its own Paris zone with false; the virtual forum resolves to the
        // device's Tokyo zone with true.
        assertEquals(TimezoneSetting(ZoneId.of("Europe/Paris"), false), timezones.execute("event-summit"))
        assertEquals(TimezoneSetting(ZoneId.of("Asia/Tokyo"), true), timezones.execute("event-forum"))
        // The repository's switch of the event's display (stored on the event).
        events.fetchEventSummary("event-summit")
        // After the switch the same summit resolves the way the virtual event does: Tokyo, with
        // true.
        assertEquals(TimezoneSetting(ZoneId.of("Asia/Tokyo"), true), timezones.execute("event-summit"))
    }
}

/*
 * Checks the scan error view model's support action end to end, once against a local backend
 * serving the sample data file and once against an address where nothing answers. Each test sets
 * the API base URL system property before viewModel() builds its clients, and stop() closes any
 * backend and clears the property so the next test starts clean. The view model is wired by hand:
 * a config repository over a core Apollo client, a selected-event repository over an event DAO
 * that holds nothing, and core dependencies whose event repository is a reflection proxy. Results
 * are read through LiveData observers while awaitUntil drains the Robolectric main looper.
 */
package com.dravono.apps.feature.scan.dialog

import android.content.Context
import android.os.Looper
import app.di.NotificationsModule
import app.presentation.ErrorMessageMapper
import appconfig.AppConfigConverter
import backend.Backend
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.ConfigRepository
import com.dravono.apps.core.data.EventCache
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.SelectedEventRepository
import com.dravono.apps.core.data.SessionManager
import com.dravono.apps.core.data.db.room.model.event.Event
import app.event.dao.EventDao
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.graphql.ApolloClients
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.repository.EventRepository
import com.dravono.apps.core.graphql.GraphQlErrorChecker
import com.dravono.apps.core.ui.base.CoreDependencies
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.lang.reflect.Proxy
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scheduler.SchedulerProvider
import vm.SessionPreferences

/** The scan error screen's "contact support": the server's support page, or the failure as the screen's error. */
@RunWith(RobolectricTestRunner::class)
class ScanErrorViewModelTest {
    /**
     * The Robolectric application; its shared preferences back both the preferences manager and
     * the session manager.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * One preferences manager shared by the config repository and the selected-event repository
     * built in viewModel().
     */
    private val preferences = PreferencesManager(context.getSharedPreferences("preferences", Context.MODE_PRIVATE))
    /**
     * Nullable because only the first test starts a backend; the second points the base URL at a
     * closed port instead.
     */
    private var backend: Backend? = null

    @After
    fun stop() {
        // With no backend started this does nothing.
        backend?.close()
        // Clearing the property keeps one test's address from reaching the next test in the same
        // JVM.
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }

    @Test
    fun contactSupportAfterAnUnknownCodeOpensTheServersSupportPage() {
        // A local backend serving the sample data file; its base URL becomes the API address on
        // the next line.
        backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend!!.baseUrl)
        val viewModel = viewModel()
        var opened: ScanErrorEvents? = null
        // observeForever needs no lifecycle owner; the last emitted event is kept in opened.
        viewModel.events.observeForever { opened = it }

        viewModel.openAppSupportScreen()
        // On timeout awaitUntil returns quietly, and the assertion below then fails against null.
        awaitUntil { opened != null }

        // The expected address is the support page the sample data serves through the config
        // fetch.
        assertEquals(ScanErrorEvents.OpenUrl("https://app.dravono.test/support"), opened)
    }

    @Test
    fun withoutAConfigTheSupportMessengersFailureBecomesTheScreensError() {
        // Nothing listens on port 9: the config fetch fails and the support messenger is asked.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, "http://127.0.0.1:9/")
        val viewModel = viewModel()
        var shown: String? = null
        // Only each state's error message is kept, so the wait ends at the first emitted state
        // that carries one.
        viewModel.stateLiveData.observeForever { shown = it.errorMessage }

        viewModel.openAppSupportScreen()
        awaitUntil { shown != null }

        // Only the ending of the message is fixed; the text before it is not asserted.
        assertTrue(shown!!.endsWith(": SERVICE"))
    }

    /**
     * Up to 500 rounds of draining the main looper and sleeping 10 ms, about five seconds in all.
     * The sleep gives background work time to finish between drains, and a timeout returns without
     * failing, leaving the failure to the caller's assertion.
     */
    private fun awaitUntil(done: () -> Boolean) {
        repeat(500) {
            // Runs the tasks queued on the main thread, so results posted there reach the
            // observers before done() is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    /**
     * Builds the view model for ScanError.UNKNOWN_CODE, with the support handler wrapped in error
     * conversion over the config repository and the strings; both tests go through this path.
     */
    private fun viewModel(): ScanErrorViewModel {
        val strings = StringResourceProvider(context.resources)
        val config = ConfigRepository(
            preferences, CoreApolloClient(ApolloClients.core(null)), SchedulerProvider(), AppConfigConverter(), Dispatchers.IO,
        )
        // No event is cached on this device.
        val noEvents = object : EventDao {
            override suspend fun deleteAll() = Unit
            // Every read returns empty or completes at once, so the selected-event repository
            // finds no event and no stream stays open.
            override fun observeEvents(): Flowable<Event> = Flowable.empty()
            override fun observe(id: String): Flow<Event> = emptyFlow()
            override fun upsert(event: Event): Completable = Completable.complete()
            override fun getLatestEvents(limit: Int): Single<List<Event>> = Single.just(emptyList())
            override fun get(id: String): Maybe<Event> = Maybe.empty()
        }
        return ScanErrorViewModel(
            coreDependencies(strings),
            ScanError.UNKNOWN_CODE,
            SelectedEventRepository(preferences, EventCache(noEvents, SchedulerProvider())),
            NotificationsModule.supportHandlerWithErrorConversion(NotificationsModule.supportHandler(), config, strings),
        )
    }

    /**
     * Core dependencies with a real session manager on its own "session" preferences, an error
     * message mapper over the strings, and a proxy in place of the event repository.
     */
    private fun coreDependencies(strings: StringResourceProvider): CoreDependencies {
        // The proxy answers getEventIds with an Observable that never emits or completes, and
        // returns null for every other method; a proxied method with a primitive return type would
        // throw when that null is unboxed.
        val events = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventRepository::class.java)) { _, method, _ ->
            if (method.name == "getEventIds") Observable.never<Any>() else null
        } as EventRepository
        return CoreDependencies(
            SessionManager(SessionPreferences(context.getSharedPreferences("session", Context.MODE_PRIVATE))),
            events,
            ErrorMessageMapper(strings, GraphQlErrorChecker()),
            SchedulerProvider(),
        )
    }
}

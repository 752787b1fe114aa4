/*
 * Checks BaseViewModel through a minimal subclass, built from CoreDependencies. Its
 * EventRepository, like the Event2 values, is a reflective proxy that answers only named members.
 * postState returns whether a state was published. An access error keeps the current state and
 * puts a prompt on eventLiveData instead, which is read only after idling the main looper.
 */
package com.dravono.apps.core.ui.base

import android.content.Context
import android.os.Looper
import app.event.dao.Event2
import app.presentation.ErrorMessageMapper
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.SessionManager
import com.dravono.apps.core.data.model.event.registration.EventRegistrationType
import com.dravono.apps.core.data.repository.EventRepository
import com.dravono.apps.core.graphql.GraphQlErrorChecker
import errors.LoginRequiredError
import errors.NotAttendingError
import io.reactivex.rxjava3.core.Observable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scheduler.SchedulerProvider
import vm.SessionPreferences

/**
 * The rules every screen's view model rests on: a state is published once, and an access error
 * replaces it with the matching prompt.
 */
@RunWith(RobolectricTestRunner::class)
class BaseViewModelRulesTest {

    private class ScreenViewModel(dependencies: CoreDependencies) : BaseViewModel<SimpleViewState>(dependencies) {
        /**
         * Lets the tests call postState directly and see its Boolean result.
         */
        fun show(state: SimpleViewState, error: Throwable? = null) = postState(state, error)
    }

    // Interfaces answered by name: only the members these rules read.
    private inline fun <reified T> answering(vararg answers: Pair<String, Any?>): T {
        // Method names map to answers; any member not named returns null.
        val byName = answers.toMap()
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            byName[method.name]
        } as T
    }

    private fun viewModel(): ScreenViewModel {
        val context = RuntimeEnvironment.getApplication()
        // Observable.never neither emits nor completes, so no event id reaches the view model.
        val events = answering<EventRepository>("getEventIds" to Observable.never<String>())
        return ScreenViewModel(
            CoreDependencies(
                SessionManager(SessionPreferences(context.getSharedPreferences("session", Context.MODE_PRIVATE))),
                events,
                ErrorMessageMapper(StringResourceProvider(context.resources), GraphQlErrorChecker()),
                SchedulerProvider(),
            ),
        )
    }

    /**
     * Kotlin property getters are looked up by their JVM names, getId and so on; the Boolean
     * isAdmin keeps its own name.
     */
    private fun event(isAdmin: Boolean, registrationType: EventRegistrationType?) = answering<Event2>(
        "getId" to "event-1",
        "isAdmin" to isAdmin,
        "getRegistrationType" to registrationType,
        "getSlug" to null,
        "getRegistrationExternalUrl" to null,
    )

    private fun ScreenViewModel.lastEvent(): UiEvent? {
        // Runs pending main-thread work so a prompt from postState is in eventLiveData before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        return eventLiveData.value
    }

    @Test
    fun aStateIsPublishedOnceAndAnAccessErrorShowsItsPrompt() {
        val viewModel = viewModel()
        // A new state is published, and show returns true.
        assertTrue(viewModel.show(SimpleViewState("a")))
        // Runs the posted work so the repeat below is compared against a published state.
        shadowOf(Looper.getMainLooper()).idle()
        // Once published, the same state again is dropped.
        assertFalse(viewModel.show(SimpleViewState("a")))

        // With an error the state is not published. show returns false, and the error becomes a
        // prompt.
        assertFalse(viewModel.show(SimpleViewState("b"), LoginRequiredError()))
        assertEquals(UiEvent.ShowLoginInfoPrompt(null), viewModel.lastEvent())
        // State b was dropped; a is still current.
        assertEquals(SimpleViewState("a"), viewModel.state)
    }

    @Test
    fun notAttendingAskToRegisterAsAdminOrDenyAccess() {
        val viewModel = viewModel()

        // An admin with no registration type is offered to register as admin for event-1.
        viewModel.show(SimpleViewState(), NotAttendingError("event-1", event(isAdmin = true, registrationType = null)))
        assertEquals(
            UiEvent.ShowEventRegistrationInfoPrompt(EventAccessState.RegisterAsAdmin("event-1")),
            viewModel.lastEvent(),
        )

        // A web-page registration needs the event's slug; without it there is no way in.
        viewModel.show(SimpleViewState(), NotAttendingError("event-1", event(isAdmin = false, EventRegistrationType.DRAVONO)))
        // Not admin, type DRAVONO and a null slug; the prompt keeps the event id from the error.
        assertEquals(
            UiEvent.ShowEventRegistrationInfoPrompt(EventAccessState.AccessDenied("event-1")),
            viewModel.lastEvent(),
        )
    }
}

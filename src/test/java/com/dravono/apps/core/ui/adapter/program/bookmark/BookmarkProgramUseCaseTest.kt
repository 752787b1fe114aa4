/*
 * Drives BookmarkProgramUseCase.toggleBookmarkProgramWithConflictStatus against a
 * SessionRepository built by reflection, whose one permitted call either returns a ConflictResult
 * or throws. Each test builds a fresh use case through useCase, toggles the same workshop program,
 * and reads the emitted program states and conflict flag. The first test also reads what the
 * shared bookmark store published. The stream emits a local update first and the server's answer
 * last, so the assertions pick results[0] or the last value.
 */
package com.dravono.apps.core.ui.adapter.program.bookmark

import android.content.Context
import app.program.list.Program
import app.program.list.SeatAvailability
import app.program.list.SeatAvailabilityFactory
import appstate.AppStateManager
import com.dravono.apps.core.data.SessionBookmarkRepository
import com.dravono.apps.core.data.SessionManager
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.session.SessionBookmarkState
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.data.repository.EventRepository
import com.dravono.apps.core.data.repository.SessionRepository
import com.dravono.apps.data.model.SelfUser
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
import mm.BookmarkScope
import mm.BookmarkUpdate
import mm.ConflictResult
import mm.SessionBasicData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.DeliveryFormat
import vm.SessionPreferences

/**
 * Bookmarking a session at an event through BookmarkProgramUseCase: the seat it takes, the
 * server's seat count and agenda conflict, and the unchanged session and the error when the server refuses.
 */
@RunWith(RobolectricTestRunner::class)
class BookmarkProgramUseCaseTest {
    /**
     * Shared by the use case and the first test. The use case publishes the bookmark change here,
     * and the test watches it.
     */
    private val store = SessionBookmarkRepository()

    /** The server's side of the toggle: answer, or refuse with error. */
    private fun useCase(answer: ConflictResult?, error: Exception? = null): BookmarkProgramUseCase {
        val context = RuntimeEnvironment.getApplication()
        // Signed in with both tokens and a self user, so the toggle is attempted as a known user.
        // The preferences live in the Robolectric application's private "session" file.
        val session = SessionManager(SessionPreferences(context.getSharedPreferences("session", Context.MODE_PRIVATE)))
        session.accessToken = "access"
        session.refreshToken = "refresh"
        session.safeSelfUser = SelfUser("user-ada", "Ada", "L", listOf("ada@northwind.test"), true, null, null, null, false, null)
        // Any call other than getSessionFeedback fails the check, so the tests also show that the
        // use case makes only that one repository call. A given error is thrown from it; otherwise
        // answer is returned.
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionRepository::class.java)) { _, method, _ ->
            check(method.name == "getSessionFeedback") { "unexpected ${method.name}" }
            error?.let { throw it }
            answer
        } as SessionRepository
        // Answers every call with null; no assertion here depends on event data.
        val events = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventRepository::class.java)) { _, _, _ -> null } as EventRepository
        return BookmarkProgramUseCase(AppStateManager(context), session, repository, events, SeatAvailabilityFactory(), store)
    }

    /**
     * Not yet bookmarked, with one of two seats left. Bookmarking it locally must bring seatsLeft
     * from 1 to 0.
     */
    private val workshop = Program(
        id = "planning-workshop",
        sessionContext = SessionContext.Event("event-summit", Bookmark.BookmarkState.Bookmarked(false)),
        title = "Gripper workshop",
        beginsAt = ZonedDateTime.parse("2025-01-01T09:30:00Z"),
        endsAt = ZonedDateTime.parse("2025-01-01T11:00:00Z"),
        tags = null,
        infoItems = null,
        bravano = emptyList(),
        description = null,
        canBookmark = true,
        groupBy = null,
        seatsInfo = SeatAvailability.WithLimit(limit = 2, seatsLeft = 1),
        isSessionStillAvailable = true,
    )

    /**
     * A server answer for the same session and event, always bookmarked and with limit 2. The test
     * picks the seats left, the delivery format and whether the agenda clashes.
     */
    private fun reply(seatsLeft: Int, format: DeliveryFormat, hasConflict: Boolean) =
        ConflictResult.Conflict(
            BookmarkUpdate(
                SessionBookmarkState("planning-workshop", true, BookmarkScope.EventScope("event-summit")),
                SessionBasicData("planning-workshop", limit = 2, seatsLeft = seatsLeft, format = format),
            ),
            hasConflict = hasConflict,
        )

    @Test
    fun bookmarkingTakesASeatAndReportsAConflict() {
        // Subscribed before the toggle, so it records what the toggle publishes.
        val published = store.observeSessionBookmark().test()

        // toList waits for the stream to complete and gathers every emission in order.
        val results = useCase(reply(seatsLeft = 0, DeliveryFormat.PHYSICAL, hasConflict = true))
            .toggleBookmarkProgramWithConflictStatus(workshop).toList().blockingGet()

        // At once the session shows bookmarked with one seat fewer, then as the server counts it.
        assertEquals(Bookmark.BookmarkState.Bookmarked(true), results[0].program.sessionContext.bookmark)
        // Local seat count: 1 left minus the seat just taken gives 0 of 2.
        assertEquals(SeatAvailability.WithLimit(2, 0), results[0].program.seatsInfo)
        // The local update reports no conflict; only the server's answer carries one.
        assertEquals(false, results[0].showUserAgendaConflicts)
        // The server's count of 0 matches the local figure, so the seats do not change between the
        // first and last values.
        assertEquals(SeatAvailability.WithLimit(2, 0), results.last().program.seatsInfo)
        assertEquals(true, results.last().showUserAgendaConflicts)
        // Exactly one publication, bookmarked, although the stream emitted at least two values.
        assertEquals(listOf(true), published.values().map { it.isBookmarked })
    }

    @Test
    fun conflictsOfOnDemandSessionsAreNotShown() {
        // Same clashing, fully booked answer as the first test. Only the format differs, and
        // ON_DEMAND alone turns the flag off.
        val result = useCase(reply(seatsLeft = 0, DeliveryFormat.ON_DEMAND, hasConflict = true))
            .toggleBookmarkProgramWithConflictStatus(workshop).blockingLast()

        assertEquals(false, result.showUserAgendaConflicts)
    }

    @Test
    fun aRefusedBookmarkLeavesTheSessionAsItWasAndReportsTheError() {
        // A refusal: the repository throws instead of answering.
        val results = useCase(answer = null, error = IllegalStateException("No seats left"))
            .toggleBookmarkProgramWithConflictStatus(workshop).test().await()

        // await waits for the terminal error, and values() still holds what came before it. The
        // last emitted program equals the untouched workshop, so any local change was undone.
        assertEquals(workshop, results.values().last().program)
        assertEquals(false, results.values().last().showUserAgendaConflicts)
        // The error reaches the subscriber, whose handler shows it (or the not-attending prompt).
        results.assertError { it is IllegalStateException && it.message == "No seats left" }
    }
}

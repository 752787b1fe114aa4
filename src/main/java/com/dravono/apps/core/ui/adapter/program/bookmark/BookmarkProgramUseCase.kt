/*
 * Toggles program bookmarks on the server and builds the Program values the UI shows around that
 * call. Each Flow-based toggle first computes an optimistic copy with the flipped bookmark state
 * and a locally adjusted seat count. Inside the flow it then checks access, calls the repository
 * method that matches the context type, and pushes the returned bookmark to SessionBookmarkStore.
 * It finally emits a copy rebuilt from the server's bookmark and seat figures. The Observable
 * methods wrap the Flow methods, and the two Single methods toggle by id with no access check or
 * optimistic value.
 */
package com.dravono.apps.core.ui.adapter.program.bookmark

import errors.LoginRequiredError
import errors.NotAttendingError
import appstate.AppStateManager
import com.dravono.apps.core.common.onErrorReturn
import com.dravono.apps.core.common.startWith
import com.dravono.apps.core.data.SessionBookmarkStore
import com.dravono.apps.core.data.SessionStore
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.isBookmarked
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.data.repository.EventRepository
import com.dravono.apps.core.data.repository.SessionRepository
import com.dravono.apps.core.ui.utils.AccessDenied
import com.dravono.apps.core.ui.utils.AccessGranted
import com.dravono.apps.core.ui.utils.AccessResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.net.UnknownHostException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.rxSingle
import app.program.list.Program
import app.program.list.ProgramWithConflictStatus
import app.program.list.SeatAvailability
import app.program.list.SeatAvailabilityFactory
import app.exhibitor.list.BookmarkToggler
import mm.ConflictResult
import session.DeliveryFormat

/**
 * Use case responsible for toggling bookmarks for programs.
 *
 * Before sending the API call it resolves the user's access state: the call fails with
 * [access.LoginRequiredError] when the user is not logged in, with [UnknownHostException]
 * when the network is unavailable, and with [access.NotAttendingError] when the program
 * belongs to an event the user doesn't attend.
 */
class BookmarkProgramUseCase(
  private val appStateManager: AppStateManager,
  private val sessionManager: SessionStore,
  private val sessionRepository: SessionRepository,
  private val eventsRepository: EventRepository,
  private val seatsInfoGenerator: SeatAvailabilityFactory,
  private val sessionBookmarkCommunicator: SessionBookmarkStore,
) {
  /**
   * The checks run in order, so a logged-out user gets LoginRequiredError even when offline. An
   * Event context is denied only when its event is found and isAttending is false. An event
   * missing from the repository, a Community context or any other context is granted.
   */
  private fun resolveAccess(sessionContext: SessionContext): AccessResult =
    when {
      !sessionManager.isLoggedIn() -> AccessDenied(LoginRequiredError())
      !appStateManager.isNetworkAvailable() -> AccessDenied(UnknownHostException())
      sessionContext is SessionContext.Event -> {
        val host = eventsRepository.findEvent(sessionContext.eventId)
        if (host != null && !host.isAttending) {
          AccessDenied(NotAttendingError(eventId = host.id, event = host))
        } else {
          AccessGranted
        }
      }

      sessionContext is SessionContext.Community -> AccessGranted
      else -> AccessGranted
    }

  /**
   * Each branch returns the same context subtype it was given, so only the bookmark state changes
   * and never the Community/Event kind.
   */
  private fun copyWithBookmarkState(
    sessionContext: SessionContext,
    newState: Bookmark.BookmarkState,
  ): SessionContext =
    when (sessionContext) {
      is SessionContext.Community -> sessionContext.copy(bookmark = newState)
      is SessionContext.Event -> sessionContext.copy(bookmark = newState)
    }

  /**
   * Derives the seat count expected after the toggle without waiting for the server. Removing a
   * bookmark frees a seat and adding one takes a seat. For example, WithLimit seatsLeft 5 gives 6
   * when currentBookmarkState is true and 4 when it is false. Unlimited comes back unchanged.
   */
  private fun adjustSeatsInfo(
    currentBookmarkState: Boolean,
    currentSeatsInfo: SeatAvailability,
  ): SeatAvailability {
    val seatsDelta = if (currentBookmarkState) 1 else -1
    return when (currentSeatsInfo) {
      is SeatAvailability.WithLimit -> currentSeatsInfo.copy(seatsLeft = currentSeatsInfo.seatsLeft.plus(seatsDelta))
      SeatAvailability.Unlimited -> currentSeatsInfo
    }
  }

  /**
   * Turns a denied AccessResult into a thrown exception. It is called inside the flow bodies, so
   * the throw becomes a flow error and yields the fallback value.
   */
  private fun ensureBookmarkAllowed(program: Program) {
    val accessResult = resolveAccess(program.sessionContext)
    if (accessResult is AccessDenied) {
      throw accessResult.exception
    }
  }

  fun toggleBookmarkProgram(program: Program): Observable<Program> =
    toggleBookmarkProgramFlow(program).asObservable()

  fun toggleBookmarkProgramFlow(program: Program): Flow<Program> {
    // These lines run when the method is called, before any collection. Anything thrown here
    // reaches the caller directly instead of being turned into the fallback value.
    val bookmarkStateBeforeAction = BookmarkToggler.requireAvailable(program.sessionContext.bookmark)
    val newBookmarkState = BookmarkToggler.toggle(bookmarkStateBeforeAction)
    // The optimistic copy is shown before the server answers.
    val optimisticProgram =
      program.copy(
        sessionContext = copyWithBookmarkState(program.sessionContext, newBookmarkState),
        seatsInfo = adjustSeatsInfo(bookmarkStateBeforeAction.isBookmarked, program.seatsInfo),
      )
    // Consecutive equal values are dropped. When the server result equals the optimistic copy,
    // collectors see only one emission.
    return (
      flow<Program> {
        ensureBookmarkAllowed(program)
        val bookmarkUpdate =
          when (val sessionContext = program.sessionContext) {
            is SessionContext.Community -> sessionRepository.toggleBookmarkAtCommunityLevel(program.id)
            is SessionContext.Event -> sessionRepository.toggleBookmarkAtEventLevel(program.id, sessionContext.eventId)
          }
        // The shared bookmark store is updated before the rebuilt program is emitted.
        sessionBookmarkCommunicator.updateSessionBookmark(bookmarkUpdate.bookmark)
        // The rebuilt copy takes the server's bookmarked flag and recomputes seats from the
        // event's limit and seatsLeft, replacing the local plus-or-minus-one estimate.
        val updatedProgram =
          program.copy(
            sessionContext =
              copyWithBookmarkState(
                program.sessionContext,
                Bookmark.BookmarkState.Bookmarked(bookmarkUpdate.bookmark.isBookmarked),
              ),
            seatsInfo = seatsInfoGenerator.createSeatAvailability(bookmarkUpdate.event.limit, bookmarkUpdate.event.seatsLeft),
          )
        emit(updatedProgram)
      }.startWith(optimisticProgram)
        .onErrorReturn(program)
    ).distinctUntilChanged()
  }

  fun toggleBookmarkProgramWithConflictStatus(program: Program): Observable<ProgramWithConflictStatus> =
    toggleBookmarkProgramWithConflictStatusFlow(program).asObservable()

  /**
   * Follows the same optimistic, server and fallback sequence as toggleBookmarkProgramFlow. It
   * calls repository methods whose ConflictResult also reports agenda conflicts.
   */
  fun toggleBookmarkProgramWithConflictStatusFlow(program: Program): Flow<ProgramWithConflictStatus> {
    val bookmarkStateBeforeAction = BookmarkToggler.requireAvailable(program.sessionContext.bookmark)
    val newBookmarkState = BookmarkToggler.toggle(bookmarkStateBeforeAction)
    val optimisticProgram =
      program.copy(
        sessionContext = copyWithBookmarkState(program.sessionContext, newBookmarkState),
        seatsInfo = adjustSeatsInfo(bookmarkStateBeforeAction.isBookmarked, program.seatsInfo),
      )
    // Conflicts are never shown on the optimistic value.
    val optimisticResult =
      ProgramWithConflictStatus(
        program = optimisticProgram,
        showUserAgendaConflicts = false,
      )
    // On failure the unmodified input comes back, with conflicts hidden.
    val fallbackResult =
      ProgramWithConflictStatus(
        program = program,
        showUserAgendaConflicts = false,
      )
    return (
      flow<ProgramWithConflictStatus> {
        ensureBookmarkAllowed(program)
        val bookmarkResult =
          when (val sessionContext = program.sessionContext) {
            is SessionContext.Community -> sessionRepository.getSessionSummary(program.id)
            is SessionContext.Event -> sessionRepository.getSessionFeedback(program.id, sessionContext.eventId)
          }
        val bookmarkUpdate = bookmarkResult.update
        // This is the server's bookmark state after the toggle, not the state before it.
        val isBookmarkedAfterAction = bookmarkUpdate.bookmark.isBookmarked
        sessionBookmarkCommunicator.updateSessionBookmark(bookmarkUpdate.bookmark)
        val updatedProgram =
          program.copy(
            sessionContext =
              copyWithBookmarkState(
                program.sessionContext,
                Bookmark.BookmarkState.Bookmarked(bookmarkResult.update.bookmark.isBookmarked),
              ),
            seatsInfo = seatsInfoGenerator.createSeatAvailability(bookmarkUpdate.event.limit, bookmarkUpdate.event.seatsLeft),
          )
        // Only the Conflict case carries a flag, and NoConflict counts as no conflict.
        val hasConflict =
          when (bookmarkResult) {
            is ConflictResult.Conflict -> bookmarkResult.hasConflict
            is ConflictResult.NoConflict -> false
          }
        // Conflicts are flagged only when all three conditions hold. A Conflict with hasConflict
        // true, now bookmarked, for a non-ON_DEMAND event yields true. The same result after
        // un-bookmarking, or for an ON_DEMAND event, yields false.
        emit(
          fallbackResult.copy(
            program = updatedProgram,
            showUserAgendaConflicts =
              hasConflict &&
                isBookmarkedAfterAction &&
                bookmarkUpdate.event.format != DeliveryFormat.ON_DEMAND,
          ),
        )
      }.startWith(optimisticResult)
        .onErrorReturn(fallbackResult)
    ).distinctUntilChanged()
  }

  /**
   * Toggles the bookmark of a session at community level.
   */
  fun toggleSessionAtCommunityLevel(programId: String): Single<Unit> =
    rxSingle {
      // There is no access check or optimistic emission here, so repository errors fail the
      // Single.
      val bookmarkUpdate = sessionRepository.toggleBookmarkAtCommunityLevel(programId)
      sessionBookmarkCommunicator.updateSessionBookmark(bookmarkUpdate.bookmark)
      Unit
    }

  /**
   * Toggles the bookmark of a session at event level.
   */
  fun toggleSessionAtEventLevel(
    programId: String,
    eventId: String,
  ): Single<Unit> =
    rxSingle {
      // As with the community variant, there is no access check, and errors fail the Single.
      val bookmarkUpdate = sessionRepository.toggleBookmarkAtEventLevel(programId, eventId)
      sessionBookmarkCommunicator.updateSessionBookmark(bookmarkUpdate.bookmark)
      Unit
    }
}

package com.dravono.apps.core.ui.adapter.program.bookmark

import com.dravono.apps.core.data.model.session.SessionContext
import app.program.list.Program

object ProgramSessionMatcher {
  /**
   * Checks if a Program matches the session identified by sessionId and sessionContext.
   *
   * When sessionContext is Community, checks that the program has a Community context.
   * When sessionContext is Event, checks that the program has an Event context with matching eventId.
   */
  fun matchesProgramSession(
    program: Program,
    sessionId: String,
    sessionContext: SessionContext,
  ): Boolean {
    // The id is compared first. An equal id under a different context type or event still doesn't
    // match.
    if (program.id != sessionId) return false

    val otherContext = program.sessionContext
    // Community contexts match on type alone. Event contexts also need equal eventId.
    return when (sessionContext) {
      is SessionContext.Community -> otherContext is SessionContext.Community
      is SessionContext.Event ->
        otherContext is SessionContext.Event &&
          sessionContext.eventId == otherContext.eventId
    }
  }
}

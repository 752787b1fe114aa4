/*
 * Groups the session store, event repository, error message mapper and scheduler provider as four
 * read-only properties, so they can be passed together.
 */
package com.dravono.apps.core.ui.base

import com.dravono.apps.core.data.SessionStore
import com.dravono.apps.core.data.repository.EventRepository
import app.presentation.ErrorMessageMapper
import scheduler.SchedulerProvider

class CoreDependencies(
    val sessionManager: SessionStore,
    val eventsRepository: EventRepository,
    val exceptionHandler: ErrorMessageMapper,
    val schedulerProvider: SchedulerProvider,
)

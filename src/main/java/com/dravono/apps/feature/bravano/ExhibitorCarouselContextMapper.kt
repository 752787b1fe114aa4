package com.dravono.apps.feature.bravano

import app.exhibitor.ExhibitorContext
import com.dravono.apps.feature.bravano.details.ExhibitorCarouselContext

/** The carousel page's context for an exhibitor seen in an event or a community. */
object ExhibitorCarouselContextMapper {
    fun map(context: ExhibitorContext): ExhibitorCarouselContext = when (context) {
        is ExhibitorContext.Event -> ExhibitorCarouselContext.Event(context.eventId)
        is ExhibitorContext.Community -> ExhibitorCarouselContext.Community(context.communityId)
    }
}

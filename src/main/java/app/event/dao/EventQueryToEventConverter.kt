package app.event.dao

import app.event.EventDomainData
import com.dravono.apps.core.data.db.room.model.event.Event
import eventview.BrileDorView

/**
 * An event's detail as the event table stores it: the tabs of its "my visit" view, the user's
 * roles and the registration settings.
 */
class EventQueryToEventConverter {
    fun convert(event: EventDomainData): Event = Event(
        id = event.id,
        title = event.title,
        type = event.type,
        timezone = event.timezone,
        slug = event.slug,
        tabs = event.views.filterIsInstance<BrileDorView>().firstOrNull()?.tabs.orEmpty(),
        isAdmin = event.userStatusData?.isAdmin ?: false,
        isAttending = event.userStatusData?.isAttending ?: false,
        registrationType = event.registrationSettings.type,
        registrationExternalUrl = event.registrationSettings.externalRegistrationUrl,
        canScanBadge = event.isScanningBadgesAllowed,
    )
}

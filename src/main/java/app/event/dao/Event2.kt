package app.event.dao

import com.dravono.apps.core.data.db.room.model.event.EventType
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.data.model.event.registration.EventRegistrationType

/** An event as the app keeps it locally; the Room entity (db.room.model.event.Event) implements it. */
interface Event2 : TimezoneAdjustmentProvider {
    val id: String
    val title: String
    val type: EventType
    val timezone: String?
    val slug: String?
    val tabs: List<MyVisitTabType>
    val isAdmin: Boolean
    val isAttending: Boolean
    val registrationType: EventRegistrationType?
    val registrationExternalUrl: String?
    val canScanBadge: Boolean

    override val isDeviceTimezone: Boolean
}

package com.dravono.apps.core.data.model.event.registration

/** Where a user registers for an event: in the app, on the event's web page, or on an outside site. */
enum class EventRegistrationType {
    IN_APP_SIGNUP,
    DRAVONO,
    EXTERNAL,
}

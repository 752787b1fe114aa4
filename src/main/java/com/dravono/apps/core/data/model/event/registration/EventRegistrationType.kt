package com.dravono.apps.core.data.model.event.registration

/**
 * How a user registers to an event: on Dravono's own form, in the app's sign-up, or on an external
 * site. The names are what the event table stores.
 */
enum class EventRegistrationType {
    DRAVONO,
    IN_APP_SIGNUP,
    EXTERNAL,
}

/*
 * Pairs an optional registration type with an optional external registration link.
 */
package app.event.registration

import com.dravono.apps.core.data.model.event.registration.EventRegistrationType

data class RegistrationSettingsData(
    val type: EventRegistrationType?,
    val externalRegistrationUrl: String?
)

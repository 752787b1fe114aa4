/*
 * Decides whether an event accepts registration. Admin status is checked first, so an admin gets
 * Available(asAdmin = true) even when the event's registration setup would fail canRegister.
 */
package app.event.registration2

import app.event.EventDomainData
import com.dravono.apps.core.data.model.event.registration.EventRegistrationType

class RegistrationAvailabilityEvaluator {

    private fun canRegister(
        eventDomainData: EventDomainData,
    ) = when (eventDomainData.registrationSettings.type) {
        // This type needs at least one ticket type; with zero, non-admins get Unavailable.
        EventRegistrationType.DRAVONO -> eventDomainData.numberOfTicketTypes > 0
        EventRegistrationType.IN_APP_SIGNUP -> true
        // External registration counts only when a URL is set; an unset type gives false.
        EventRegistrationType.EXTERNAL -> eventDomainData.registrationSettings.externalRegistrationUrl != null
        null -> false
    }

    fun evaluate(
        eventDomainData: EventDomainData,
    ): RegistrationAvailability {
        return when {
            eventDomainData.userStatusData?.isAdmin == true ->
                RegistrationAvailability.Available(asAdmin = true)

            canRegister(eventDomainData) ->
                RegistrationAvailability.Available(asAdmin = false)

            else ->
                RegistrationAvailability.Unavailable
        }
    }
}

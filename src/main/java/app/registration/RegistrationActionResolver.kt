/*
 * Picks the registration action for an event. Admin status takes priority; otherwise the event's
 * registration type decides. A missing type, slug or external URL yields null rather than an
 * action.
 */
package app.registration

import app.event.dao.Event2 as Event
import com.dravono.apps.core.data.model.event.registration.EventRegistrationType

class RegistrationActionResolver {

    /**
     * Given an event, resolve which RegistrationAction should be triggered.
     */
    fun resolve(event: Event): RegistrationAction? = when {
        // Checked first, so an admin gets RegisterAsAdmin even when the type or URLs are absent.
        event.isAdmin -> RegistrationAction.RegisterAsAdmin(event.id)
        else -> resolveRegistrationByType(event)
    }

    private fun resolveRegistrationByType(event: Event): RegistrationAction? {
        // A null registrationType returns null from the function before the when runs. The when
        // has no else, so its three branches must cover every EventRegistrationType value.
        return when (event.registrationType ?: return null) {
            EventRegistrationType.IN_APP_SIGNUP -> RegistrationAction.RegisterForEvent(event.id)
            EventRegistrationType.DRAVONO -> resolveDravonoRegistration(event)
            EventRegistrationType.EXTERNAL -> resolveExternalRegistration(event)
        }
    }

    private fun resolveDravonoRegistration(event: Event): RegistrationAction? {
        // The slug serves as the event URL, so an event without a slug gets no action.
        val eventUrl = event.slug ?: return null
        return RegistrationAction.RegisterWithEventUrl(event.id, eventUrl)
    }

    private fun resolveExternalRegistration(event: Event): RegistrationAction? {
        return event.registrationExternalUrl
            ?.let { RegistrationAction.RegisterWithExternalUrl(event.id, it) }
    }
}

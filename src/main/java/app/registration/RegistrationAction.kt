/*
 * The closed set of registration outcomes: each carries the event id, and the URL-based variants
 * also carry the slug or external link that registration needs.
 */
package app.registration

sealed class RegistrationAction {
    data class RegisterForEvent(val eventId: String) : RegistrationAction()
    data class RegisterAsAdmin(val eventId: String) : RegistrationAction()
    data class RegisterWithEventUrl(val eventId: String, val eventSlug: String) : RegistrationAction()
    data class RegisterWithExternalUrl(val eventId: String, val registrationUrl: String) : RegistrationAction()
}

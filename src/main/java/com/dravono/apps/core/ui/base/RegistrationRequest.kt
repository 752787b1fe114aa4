/*
 * Two registration targets: an event given by its id and slug, or an external registration URL
 * that MvvmActivity opens in a web view.
 */
package com.dravono.apps.core.ui.base

sealed class RegistrationRequest {

    data class RegisterWithEventUrl(val eventId: String, val eventSlug: String) : RegistrationRequest()

    data class RegisterWithExternalUrl(val eventId: String, val registrationUrl: String) : RegistrationRequest()
}

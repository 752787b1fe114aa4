/*
 * A sealed set of one-shot UI actions for login, registration and access prompts. The event id is
 * nullable except for the access-denied prompt.
 */
package com.dravono.apps.core.ui.base

sealed class UiEvent {
    data class StartLoginProcess(val eventId: String?) : UiEvent()
    data class StartRegistrationProcess(val mode: RegistrationRequest): UiEvent()
    data class ShowAccessDeniedPrompt(val eventId: String) : UiEvent()
    data class ShowLoginInfoPrompt(val eventId: String?) : UiEvent()
    data class ShowEventRegistrationInfoPrompt(val mode: EventAccessState) : UiEvent()
}

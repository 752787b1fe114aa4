/*
 * Callbacks a host activity implements to receive the UI events BaseFragment forwards.
 */
package com.dravono.apps.core.ui.base

interface UiEventListener {
    fun onModeChanged(mode: EventAccessState)
    fun onEventClicked(eventId : String?)
    fun onEventOpened(eventId: String?)
    fun onSecondaryModeChanged(mode: RegistrationRequest)
}

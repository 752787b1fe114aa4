/*
 * Three outcomes for an event: register, register as admin, or access denied. Each one carries its
 * eventId, and MvvmActivity passes them to RegistrationDialogFactory.
 */
package com.dravono.apps.core.ui.base

sealed class EventAccessState {

    abstract val eventId: String

    data class Register(override val eventId: String) : EventAccessState()
    data class RegisterAsAdmin(override val eventId: String) : EventAccessState()

    data class AccessDenied(override val eventId: String) : EventAccessState()
}

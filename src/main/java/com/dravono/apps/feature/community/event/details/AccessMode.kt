/*
 * Describes how access to an event is set up; both AdminMode cases carry isAdmin, while
 * Unspecified carries nothing.
 */
package com.dravono.apps.feature.community.event.details

sealed class AccessMode {

    sealed class AdminMode : AccessMode() {
        abstract val isAdmin: Boolean
    }

    object Unspecified : AccessMode()

    data class LoginAndRegistration(
        override val isAdmin: Boolean
    ) : AdminMode()

    data class Registration(
        override val isAdmin: Boolean
    ) : AdminMode()
}

package com.dravono.apps.feature.community.event.details

sealed class AccessMode {

    /**
     * Lets callers read admin without matching each mode that carries it.
     */
    sealed class AdminMode : AccessMode() {
        abstract val admin: Boolean
    }

    object Unspecified : AccessMode()

    data class LoginAndRegistration(
        override val admin: Boolean
    ) : AdminMode()

    data class Registration(
        override val admin: Boolean
    ) : AdminMode()
}

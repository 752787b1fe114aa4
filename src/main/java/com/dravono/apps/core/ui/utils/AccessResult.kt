package com.dravono.apps.core.ui.utils

/** Whether the user may act on a session, and if not, the error that says why. */
sealed class AccessResult

data object AccessGranted : AccessResult()

data class AccessDenied(val exception: Throwable) : AccessResult()

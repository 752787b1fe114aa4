package com.dravono.apps.core.data.network

/**
 * logoutUrl is the identity provider's sign-out page, loaded in a hidden web view.
 */
data class LogoutResponse(val logoutUrl: String?)

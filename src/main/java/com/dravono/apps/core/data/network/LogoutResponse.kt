package com.dravono.apps.core.data.network

data class LogoutResponse(
    val logoutUrl: String?,
)

/*
 * Body of a logout request: the refresh token it carries.
 */
package com.dravono.apps.core.data.model.general

data class LogoutBody(val refreshToken: String)

/*
 * Pairs a user id with an event id that may be absent.
 */
package com.dravono.apps.android.ui.notification

internal data class UserIdAndEventId(val userId: String, val eventId: String?)

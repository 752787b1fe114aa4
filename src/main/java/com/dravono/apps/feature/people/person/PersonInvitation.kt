package com.dravono.apps.feature.people.person

import app.people.RequestStatus

/**
 * A connection request card on a profile, answered with accept or decline through its
 * notification; isLoading while an answer is on its way.
 */
data class PersonInvitation(
    override val id: String,
    val status: RequestStatus?,
    val message: String?,
    val notificationId: String?,
    val title: String? = null,
    val isLoading: Boolean = false,
) : PersonSection()

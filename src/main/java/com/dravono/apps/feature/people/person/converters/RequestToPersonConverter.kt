/*
 * Turns an incoming connection request into a PersonInvitation, always with status RECEIVED; the
 * request id fills both the invitation id and its notificationId.
 */
package com.dravono.apps.feature.people.person.converters

import javax.inject.Inject

import com.dravono.apps.feature.people.person.PersonInvitation
import app.people.RequestStatus
import app.request.ConnectionRequest

class RequestToPersonConverter @Inject constructor() {

    fun convert(request: ConnectionRequest) = PersonInvitation(
        id = request.id,
        status = RequestStatus.RECEIVED,
        message = request.message,
        notificationId = request.id,
    )
}

package com.dravono.apps.feature.people.person.converters

import com.dravono.apps.feature.people.person.PersonRequest
import app.people.RequestStatus
import requests.ConnectionRequest2

class RequestToPersonConverter {

    /**
     * The status is always RECEIVED whatever the request holds; only the id and message are taken
     * from it.
     */
    fun convert(request: ConnectionRequest2) = PersonRequest(
        id = request.id,
        requestStatus = RequestStatus.RECEIVED,
        message = request.message,
    )
}

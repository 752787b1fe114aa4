package com.dravono.apps.android.ui.notification.request.model

import app.eventperson.domain.PersonDataConverter
import app.people.ItemImage
import app.people.PersonModel
import app.people.PersonStatusDetails
import app.request.ConnectionRequest
import com.dravono.apps.android.coreapi.fragment.BasicUserInfo
import requests.ConnectionRequest2
import users.PersonConverter

/** The profile that a connection request opens: the user on its other side. */
class RequesterConverter(
    private val personDataConverter: PersonDataConverter,
    private val personConverter: PersonConverter,
) {
    /** A received request's sender, who asked to connect, so the viewer is invited. */
    fun convert(request: ConnectionRequest2): ProfileTarget = with(request.sender) {
        ProfileTarget.ExternalProfileTarget(
            PersonModel(
                id = id,
                itemImage = ItemImage(firstName.orEmpty(), lastName.orEmpty(), jobTitle, organization, photoUrl),
                detailsForStatus = PersonStatusDetails.INVITED,
                showFavoriteButton = false,
            ),
        )
    }

    /** Null when the activity names no user: there is no profile to open. */
    fun toProfileTarget(request: ConnectionRequest, user: BasicUserInfo?): ProfileTarget? =
        user?.let { ProfileTarget.ExternalProfileTarget(personConverter.convert(personDataConverter.toBasePublicUserData(it))) }
}

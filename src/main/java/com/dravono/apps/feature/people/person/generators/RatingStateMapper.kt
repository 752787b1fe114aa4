/*
 * Maps a person's user details to the icon and text pair shown as their rating state. It returns
 * null when there are no details or when no connection or request flag applies.
 */
package com.dravono.apps.feature.people.person.generators

import javax.inject.Inject

import app.eventperson.domain.UserDetails
import app.people.RatingState
import com.dravono.apps.feature.people.PeopleRes
import com.dravono.apps.feature.people.PeopleStrings

class RatingStateMapper @Inject constructor() {

    fun toRatingState(userDetails: UserDetails?): RatingState? {
        return when {
            userDetails == null -> null
            // Branch order sets the priority: connected cases win over requests, and a received
            // request wins over a sent one when both flags are set.
            userDetails.isConnected && !userDetails.isUser -> RatingState(
                PeopleRes.connected,
                PeopleStrings.connected
            )

            // Reached only when isConnected and isUser are both true.
            userDetails.isConnected ->
                RatingState(PeopleRes.connectedUser, PeopleStrings.connectedUser)

            userDetails.hasReceivedRequest ->
                RatingState(PeopleRes.requestReceived, PeopleStrings.requestReceived)

            userDetails.hasSentRequest ->
                RatingState(PeopleRes.requestSent, PeopleStrings.requestSent)

            else -> null
        }
    }
}

/*
 * Maps the domain connection context to the person screen's own context type, keeping only the
 * community or event id and name.
 */
package com.dravono.apps.feature.people.person.generators

import javax.inject.Inject

import com.dravono.apps.feature.people.person.PersonConnectionContext
import app.eventperson.domain.ConnectionContext

class ConnectionContextConverter @Inject constructor() {

    /**
     * The when has no else, so the compiler requires a branch for each ConnectionContext subtype;
     * a new subtype needs a branch here.
     */
    fun convert(connectionContext: ConnectionContext): PersonConnectionContext = when(connectionContext) {
        is ConnectionContext.CommunityContext ->
            PersonConnectionContext.CommunityContext(
                connectionContext.communityId,
                connectionContext.communityName
            )
        is ConnectionContext.EventContext ->
            PersonConnectionContext.EventContext(
                connectionContext.eventId,
                connectionContext.eventName
            )
    }
}

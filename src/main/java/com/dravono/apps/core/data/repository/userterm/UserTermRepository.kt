package com.dravono.apps.core.data.repository.userterm

import app.community.UserTerm
import com.apollographql.apollo.ApolloClient
import com.dravono.apps.android.coreapi.SetUserTermsResponsesMutation
import com.dravono.apps.core.graphql.executeMutation
import javax.inject.Inject

/** The answers of an event person to their event's user terms. */
class UserTermRepository @Inject constructor(private val apolloClient: ApolloClient) {

    /** Sends the answers; the event's terms that the person still has to accept come back. */
    suspend fun fetchUserTermsForPerson(eventPersonId: String, input: UserTermInput): List<UserTerm> =
        apolloClient.executeMutation(
            SetUserTermsResponsesMutation(
                eventPersonId = eventPersonId,
                userTermIds = input.userTermIds,
                acceptedUserTermIds = input.acceptedUserTermIds,
            )
        ).userTerms.map { UserTerm(id = it.id, description = it.title, isRequired = !it.isOptional) }
}

/** The terms shown to the person, and those they accepted. */
data class UserTermInput(
    val userTermIds: List<String>,
    val acceptedUserTermIds: List<String>,
)

class UserTermInputConverter @Inject constructor() {
    fun convert(idsOfAllUserTerms: List<String>, idsOfAcceptedUserTerms: List<String>): UserTermInput =
        UserTermInput(idsOfAllUserTerms, idsOfAcceptedUserTerms)
}

package com.dravono.apps.core.data.graphql

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.CommunitiesQuery
import com.dravono.apps.android.coreapi.CommunityDetailsQuery
import com.dravono.apps.android.coreapi.UserTermsAndConditionsStateQuery
import com.dravono.apps.core.graphql.toDataFlow
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx3.rxSingle

/**
 * The repositories' gate to the core GraphQL API (ApiSettings.coreGraphQlUrl). Each method sends one
 * of the coreapi operations; more come in as their operations do.
 */
class CoreApolloClient(private val apolloClient: ApolloClient) {

    fun getTermsAndConditionsState(userId: String): Single<UserTermsAndConditionsStateQuery.Data> =
        rxSingle { apolloClient.query(UserTermsAndConditionsStateQuery(id = userId)).toDataFlow().first() }

    // A null cursor asks for the first page.
    fun listCommunities(after: String?): Flow<CommunitiesQuery.Data> =
        apolloClient.query(CommunitiesQuery(after = Optional.presentIfNotNull(after))).toDataFlow()

    fun getCommunity(communityId: String): Flow<CommunityDetailsQuery.Data> =
        apolloClient.query(CommunityDetailsQuery(id = communityId)).toDataFlow()
}

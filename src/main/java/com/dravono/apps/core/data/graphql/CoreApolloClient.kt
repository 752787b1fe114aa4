package com.dravono.apps.core.data.graphql

import com.apollographql.apollo.ApolloClient
import com.dravono.apps.android.coreapi.UserTermsAndConditionsStateQuery
import com.dravono.apps.core.graphql.toDataFlow
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx3.rxSingle

/**
 * The repositories' gate to the core GraphQL API (ApiSettings.coreGraphQlUrl). Each method sends one
 * of the coreapi operations; more come in as their operations do.
 */
class CoreApolloClient(private val apolloClient: ApolloClient) {

    fun getTermsAndConditionsState(userId: String): Single<UserTermsAndConditionsStateQuery.Data> =
        rxSingle { apolloClient.query(UserTermsAndConditionsStateQuery(id = userId)).toDataFlow().first() }
}

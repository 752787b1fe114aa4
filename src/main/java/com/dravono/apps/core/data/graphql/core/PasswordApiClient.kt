package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.ApolloClient
import com.dravono.apps.android.coreapi.SetPasswordMutation
import com.dravono.apps.core.graphql.executeMutation

/**
 * Sets the signed-in user's password; a password the server finds weak fails with a GraphQlException
 * whose code is WEAK_PASSWORD.
 */
class PasswordApiClient(private val apolloClient: ApolloClient) {

    suspend fun setPassword(password: String): Boolean =
        apolloClient.executeMutation(SetPasswordMutation(password = password)).setPassword
}

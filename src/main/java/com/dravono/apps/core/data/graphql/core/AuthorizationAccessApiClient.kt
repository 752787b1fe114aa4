package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.ApolloClient
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.android.coreapi.ResetAndLoginMutation
import com.dravono.apps.core.graphql.executeMutation
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle

/**
 * Sign-in with the key and secret of a login link; each answers with the session's tokens.
 */
class AuthorizationAccessApiClient(private val apolloClient: ApolloClient) {

    fun loginWithSecret(key: String, secret: String): Single<LoginWithSecretMutation.LoginWithSecret> =
        rxSingle { apolloClient.executeMutation(LoginWithSecretMutation(key = key, secret = secret)).loginWithSecret }

    /** As loginWithSecret, for a link that also resets the account's password. */
    fun resetAndLogin(key: String, secret: String): Single<ResetAndLoginMutation.ResetAndLogin> =
        rxSingle { apolloClient.executeMutation(ResetAndLoginMutation(key = key, secret = secret)).resetAndLogin }
}

package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.ApolloClient
import com.dravono.apps.android.coreapi.LoginWithSecretMutation
import com.dravono.apps.android.coreapi.ResetAndLoginMutation
import com.dravono.apps.core.graphql.executeMutation
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle

/**
 * Signs in with the key and secret of a login or sign-up link; the payload holds the new session's
 * tokens.
 */
class AuthorizationAccessApiClient(private val apolloClient: ApolloClient) {

    fun loginWithSecret(key: String, secret: String): Single<LoginWithSecretMutation.LoginWithSecret> =
        rxSingle { apolloClient.executeMutation(LoginWithSecretMutation(key, secret)).loginWithSecret }

    // Signs in so that a new password can be set
    fun resetAndLogin(key: String, secret: String): Single<ResetAndLoginMutation.ResetAndLogin> =
        rxSingle { apolloClient.executeMutation(ResetAndLoginMutation(key, secret)).resetAndLogin }
}

package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.UpdateConnectionMutation
import com.dravono.apps.android.coreapi.type.Core_ConnectionDataInput
import com.dravono.apps.core.graphql.executeMutation

/** The signed-in user's own data on their connections (notes and ratings). */
class CoreUserApiClient(private val apiClient: ApolloClient) {

    /** A null rating clears the connection's rating; the note is always sent. */
    suspend fun updateConnection(
        userId: String,
        note: String,
        rating: Float?,
    ): UpdateConnectionMutation.Data {
        return apiClient.executeMutation(
            UpdateConnectionMutation(
                userId = userId,
                input = Core_ConnectionDataInput(
                    note = Optional.Present(note),
                    rating = Optional.Present(rating?.toDouble()),
                ),
            )
        )
    }
}

/*
 * Helpers that reduce Apollo responses to their data. The flow and the mutation helpers both go
 * through toData, which throws the response's exception first, then a GraphQlException for a
 * non-empty error list, and otherwise fails with IllegalStateException if data is null.
 */
package com.dravono.apps.core.graphql

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Optional
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The call's data; GraphQL errors fail the flow with GraphQlException, transport errors as they are. */
fun <D : Operation.Data> ApolloCall<D>.toDataFlow(): Flow<D> = toFlow().map { it.toData() }

suspend fun <D : Mutation.Data> ApolloClient.executeMutation(mutation: Mutation<D>): D =
    mutation(mutation).execute().toData()

/**
 * Null becomes an absent Optional; any other value becomes present.
 */
fun <T> T?.toOptional(): Optional<T?> = Optional.presentIfNotNull(this)

private fun <D : Operation.Data> ApolloResponse<D>.toData(): D {
    exception?.let { throw it }
    errors?.takeIf { it.isNotEmpty() }?.let { throw GraphQlException(it) }
    return checkNotNull(data) { "No data in the response to ${operation.name()}" }
}

package com.dravono.apps.core.graphql

import com.apollographql.apollo.api.Error

/**
 * The GraphQL errors of a response. code and userMessage come from the first error's extensions.
 */
class GraphQlException(val errors: List<Error>) : Exception(errors.firstOrNull()?.message) {
    val errorMessage: String? get() = errors.firstOrNull()?.message
    val code: String? get() = extension("code")
    val userMessage: String? get() = extension("userMessage")

    private fun extension(key: String): String? = errors.firstOrNull()?.extensions?.get(key) as? String
}

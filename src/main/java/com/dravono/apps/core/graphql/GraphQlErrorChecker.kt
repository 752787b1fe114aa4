package com.dravono.apps.core.graphql

import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloNetworkException
import java.io.IOException

/** Tells transport failures of a call apart from the errors that the API answers with. */
class GraphQlErrorChecker {

    /** Null when the throwable is no transport failure. */
    fun check(throwable: Throwable): NetworkErrorType? = when (throwable) {
        is ApolloHttpException -> NetworkErrorType.Http(throwable.statusCode)
        is ApolloNetworkException, is IOException -> NetworkErrorType.Unknown
        else -> null
    }

    fun isNetworkException(throwable: Throwable): Boolean = check(throwable) == NetworkErrorType.Unknown
}

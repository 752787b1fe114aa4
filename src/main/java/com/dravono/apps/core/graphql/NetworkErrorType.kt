package com.dravono.apps.core.graphql

/** How a request failed on the way: no answer at all, or an HTTP error status. */
sealed class NetworkErrorType {
    object Unknown : NetworkErrorType()

    data class Http(val code: Int) : NetworkErrorType()
}

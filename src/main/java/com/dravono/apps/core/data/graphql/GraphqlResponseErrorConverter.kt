package com.dravono.apps.core.data.graphql

import com.dravono.apps.android.coreapi.fragment.PayloadError
import com.dravono.apps.core.graphql.GraphqlResponseException

/** Turns the errors of a mutation's payload into a failure of the call. */
class GraphqlResponseErrorConverter {
    /** No errors (null or empty) lets the call go on. */
    fun handleErrors(errors: List<PayloadError>?) {
        if (!errors.isNullOrEmpty()) throw GraphqlResponseException(errors)
    }
}

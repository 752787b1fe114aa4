package com.dravono.apps.core.graphql

import com.dravono.apps.android.coreapi.fragment.PayloadError

/** The errors a mutation's payload gives for a change the server refuses. */
class GraphqlResponseException(val errors: List<PayloadError>) : Exception(errors.joinToString("\n") { it.message })

/** The name the repositories declare the refused-change failure under. */
typealias GraphqlErrorException = GraphqlResponseException

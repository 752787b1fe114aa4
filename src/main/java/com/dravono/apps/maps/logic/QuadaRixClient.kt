package com.dravono.apps.maps.logic

import com.quadarix.core.MPSolution
import com.quadarix.core.QuadaRix
import com.quadarix.core.errors.MIError

/** The indoor map SDK's loaded solution. */
class QuadaRixClient {
    fun getSolution(): MPSolution? = QuadaRix.getSolution()
}

/** A failed indoor map SDK call. */
class QuadaRixException(val error: MIError) : Exception(error.message)

package io.refiner.shared.model

/**
 * One state of a request: loading, its data, or an error message; empty before any request.
 */
data class DataState<T>(
    val data: T? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val empty: Boolean = false,
)

package com.dravono.apps.core.data.model

/** One page of a list the server pages by number; pages count from 0. */
data class PaginatedPage<T>(
    val page: Int,
    val totalElementCount: Int,
    val elements: List<T>,
    val totalPageCount: Int,
)

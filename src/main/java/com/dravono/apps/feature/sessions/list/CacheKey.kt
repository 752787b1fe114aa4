/*
 * Pairs view id and aggregation so that equal pairs share one cache entry.
 */
package com.dravono.apps.feature.sessions.list

import app.mapper.Aggregation

internal data class CacheKey(
    private val viewId: String,
    private val aggregation: Aggregation,
)

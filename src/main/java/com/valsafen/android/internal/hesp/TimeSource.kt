/*
 * A serializable scheme and URL pair, both required when decoding.
 */
package com.valsafen.android.internal.hesp

import kotlinx.serialization.Serializable

@Serializable
data class TimeSource(
    val scheme: String,
    val url: String
)

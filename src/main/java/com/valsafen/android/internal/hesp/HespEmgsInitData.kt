/*
 * Serializable pair of an index and an offset.
 */
package com.valsafen.android.internal.hesp

import kotlinx.serialization.Serializable

@Serializable
internal data class HespEmgsInitData(
    val index: Long,
    val offset: Long
)

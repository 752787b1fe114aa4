/*
 * A serializable start and end time with a scale, each defaulting to null when absent.
 */
package com.valsafen.android.internal.hesp

import kotlinx.serialization.Serializable

@Serializable
data class TimeBounds(val startTime: Long? = null, val endTime: Long? = null, val scale: Int? = null)

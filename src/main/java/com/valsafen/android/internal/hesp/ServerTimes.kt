/*
 * Holds one set of server timings: now, round-trip time and time on the time source.
 */
package com.valsafen.android.internal.hesp

import kotlin.time.Duration

data class ServerTimes(val now: Duration, val rtt: Duration, val timeOnTimeSource: Duration)

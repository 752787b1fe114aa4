/*
 * Holds one support time slot as immutable values: its id, online flag, and start and end times.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.Fragment
import java.time.ZonedDateTime
import kotlin.Boolean
import kotlin.String

public data class SupportTimeSlot(
  public val id: String,
  public val isOnline: Boolean,
  public val startDate: ZonedDateTime,
  public val endDate: ZonedDateTime,
) : Fragment.Data

/*
 * Holds the EventBasicInfo fragment as an immutable value. Only bannerUrl may be null, and both
 * dates are ZonedDateTime values produced by the adapter registered for Core_DateTime.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.Fragment
import com.dravono.apps.android.coreapi.type.Core_EventStatusEnum
import com.dravono.apps.android.coreapi.type.Core_EventTypeEnum
import java.time.ZonedDateTime
import kotlin.String

public data class EventBasicInfo(
  public val _id: String,
  public val name: String,
  public val slug: String,
  public val bannerUrl: String?,
  public val startDate: ZonedDateTime,
  public val endDate: ZonedDateTime,
  public val timezone: String,
  public val type: Core_EventTypeEnum,
  public val timeStatus: Core_EventStatusEnum,
) : Fragment.Data

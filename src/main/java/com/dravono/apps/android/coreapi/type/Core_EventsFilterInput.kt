package com.dravono.apps.android.coreapi.type

import o8.v0_2

/**
 * OR and AND nest this same type, so filters can combine to any depth.
 */
data class Core_EventsFilterInput(
  val timeStatus: v0_2<Core_EventStatusEnum> = v0_2.a_2,
  val isOrganizationMember: v0_2<Boolean> = v0_2.a_2,
  val excludeEventIds: v0_2<List<String>> = v0_2.a_2,
  val OR: v0_2<List<Core_EventsFilterInput>> = v0_2.a_2,
  val AND: v0_2<List<Core_EventsFilterInput>> = v0_2.a_2,
)

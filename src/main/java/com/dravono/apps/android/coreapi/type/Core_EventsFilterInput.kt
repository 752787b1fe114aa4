/*
 * Holds the input filter for event lists, where OR and AND nest more filters of this same type, so
 * conditions combine recursively.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.Optional

/**
 * A field left Absent is left out of the request, while Optional.present(null) sends an explicit
 * null.
 */
data class Core_EventsFilterInput(
  val timeStatus: Optional<Core_EventStatusEnum?> = Optional.Absent,
  val isOrganizationMember: Optional<Boolean?> = Optional.Absent,
  val excludeEventIds: Optional<List<String>?> = Optional.Absent,
  val OR: Optional<List<Core_EventsFilterInput>?> = Optional.Absent,
  val AND: Optional<List<Core_EventsFilterInput>?> = Optional.Absent,
)

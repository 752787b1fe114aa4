/*
 * Holds an optional people-list filter. Each Absent field is left out, and isConnected can never
 * be sent as null.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.Optional

data class Core_EventPeopleListViewFilterInput(
  val mustHaveTimeSlotIds: Optional<List<String>?> = Optional.Absent,
  val mustEventFiltersIn: Optional<List<Core_EventFilterInInput>?> = Optional.Absent,
  val isConnected: Optional<Boolean> = Optional.Absent,
)

/*
 * Defines the four fields of the support time slot fragment, with the same names and in the same
 * order that the response adapter reads.
 */
package com.dravono.apps.android.coreapi.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.dravono.apps.android.coreapi.type.Core_DateTime
import com.dravono.apps.android.coreapi.type.GraphQLBoolean
import com.dravono.apps.android.coreapi.type.GraphQLID
import kotlin.collections.List

public object SupportTimeSlotSelections {
  /**
   * All four fields are non-null. startDate and endDate use the Core_DateTime scalar, which the
   * adapter decodes to ZonedDateTime.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "id",
          type = GraphQLID.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "isOnline",
          type = GraphQLBoolean.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "startDate",
          type = Core_DateTime.type.notNull()
        ).build(),
        CompiledField.Builder(
          name = "endDate",
          type = Core_DateTime.type.notNull()
        ).build()
      )
}

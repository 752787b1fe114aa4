/*
 * Holds an Apollo ObjectType for Core_SupportTimeSlot plus two argument definitions.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Core_SupportTimeSlot {
  companion object {
    val type: ObjectType = ObjectType.Builder("Core_SupportTimeSlot").build()

    /**
     * This and __endDate_format each describe an argument named format with no other settings, as
     * two separate objects.
     */
    val __startDate_format: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("format").build()

    val __endDate_format: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("format").build()
  }
}

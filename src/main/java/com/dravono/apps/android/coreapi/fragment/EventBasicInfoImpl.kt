/*
 * Describes the EventBasicInfo fragment on the Core_Event type to the Apollo runtime.
 * serializeVariables writes nothing. adapter() returns the EventBasicInfo response adapter wrapped
 * in obj(), and rootField() builds a field named data whose selections come from
 * EventBasicInfoSelections.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Fragment
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.fragment.selections.EventBasicInfoSelections
import com.dravono.apps.android.coreapi.type.Core_Event
import kotlin.Boolean

public class EventBasicInfoImpl() : Fragment<EventBasicInfo> {
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // This fragment doesn't have any variable
  }

  override fun adapter(): Adapter<EventBasicInfo> =
      EventBasicInfoImpl_ResponseAdapter.EventBasicInfo.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = Core_Event.type
  )
  .selections(selections = EventBasicInfoSelections.__root)
  .build()

  /**
   * With no fields, any two instances are equal, and hashCode is derived from the class so that it
   * stays consistent with equals.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()
}

package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Core_Exhibitor {
  companion object {
    val type: ObjectType = ObjectType.Builder("Core_Exhibitor")
        .build()

    /**
     * Each string is the bare name after the property's prefix, e.g. "cursor" for __events_cursor.
     */
    val __events_cursor: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("cursor")
        .build()

    val __events_sort: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("sort")
        .build()

    val __products_categoryId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("categoryId")
        .build()

    val __withEvent_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("eventId")
        .build()

    val __withEvent_eventSlug: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("eventSlug")
        .build()

    val __meetingCount_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("eventId")
        .build()
  }
}

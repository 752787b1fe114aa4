/*
 * Holds the Core_Event object type descriptor and the argument definitions that selections bind
 * values to. Each property name joins field and argument, but each builder receives only the
 * argument name, so several definitions share one, such as bookerIds.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Core_Event {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Core_Event").build()
    /**
     * The locations field takes a list of ids.
     */
    val __locations_ids: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "ids").build()
    /**
     * meetingInvitablePeople can be limited to connected people or those with a sent request,
     * searched, and paged.
     */
    val __meetingInvitablePeople_onlyConnectedOrRequestSent: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "onlyConnectedOrRequestSent").build()
    val __meetingInvitablePeople_search: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "search").build()
    val __meetingInvitablePeople_pagination: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "pagination").build()
    /**
     * availableMeetingSlots takes a date-time range, booker and attendee ids, and first and after
     * for cursor paging.
     */
    val __availableMeetingSlots_dateTimeRange: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "dateTimeRange").build()
    val __availableMeetingSlots_bookerIds: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "bookerIds").build()
    val __availableMeetingSlots_attendeeIds: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "attendeeIds").build()
    val __availableMeetingSlots_first: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "first").build()
    val __availableMeetingSlots_after: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "after").build()
    /**
     * The by-day variant uses a dateRange and a selectedTimezone instead of cursor arguments.
     */
    val __availableMeetingSlotsByDay_dateRange: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "dateRange").build()
    /**
     * These definitions are distinct from the availableMeetingSlots ones above despite the same
     * argument names.
     */
    val __availableMeetingSlotsByDay_bookerIds: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "bookerIds").build()
    val __availableMeetingSlotsByDay_attendeeIds: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "attendeeIds").build()
    val __availableMeetingSlotsByDay_selectedTimezone: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "selectedTimezone").build()
  }
}

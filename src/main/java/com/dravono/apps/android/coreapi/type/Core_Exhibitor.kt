package com.dravono.apps.android.coreapi.type

import o8.q_2
import o8.s0_2

class Core_Exhibitor {
  companion object {
    val type: s0_2 = s0_2.a_2("Core_Exhibitor")
        .a()

    /**
     * Each string is the bare name after the property's prefix, e.g. "cursor" for __events_cursor.
     */
    val __events_cursor: q_2 = q_2.a_2("cursor")
        .a()

    val __events_sort: q_2 = q_2.a_2("sort")
        .a()

    val __products_categoryId: q_2 = q_2.a_2("categoryId")
        .a()

    val __withEvent_eventId: q_2 = q_2.a_2("eventId")
        .a()

    val __withEvent_eventSlug: q_2 = q_2.a_2("eventSlug")
        .a()
  }
}

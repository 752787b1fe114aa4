package com.dravono.apps.android.coreapi.adapter

import com.dravono.apps.android.coreapi.SelfEventPersonIdQuery
import o8.a_2
import o8.b_2
import o8.c0_2
import s8.f_2
import s8.g_2

public object SelfEventPersonIdQuery_ResponseAdapter {
  public object EventPerson : a_2<SelfEventPersonIdQuery.EventPerson> {
    public val RESPONSE_NAMES: List<String> = listOf("id")

    public override fun fromJson(reader: f_2, customScalarAdapters:
        c0_2): SelfEventPersonIdQuery.EventPerson {
      var id: String? = null

      while (true) {
        // The index returned is a position in RESPONSE_NAMES, so reordering that list without
        // renumbering these branches would assign values to the wrong variable; any other index
        // ends the loop.
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> id = b_2.a.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The check runs only after the loop, so a missing "id" is reported once every listed key
      // has been read.
      if (id == null) o8.f_2.a(reader, "id")

      return SelfEventPersonIdQuery.EventPerson(
        id = id
      )
    }

    public override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      `value`: SelfEventPersonIdQuery.EventPerson,
    ) {
      writer.c("id")
      b_2.a.toJson(writer, customScalarAdapters, value.id)
    }
  }

  public object Event : a_2<SelfEventPersonIdQuery.Event> {
    public val RESPONSE_NAMES: List<String> = listOf("eventPerson")

    public override fun fromJson(reader: f_2, customScalarAdapters:
        c0_2): SelfEventPersonIdQuery.Event {
      // eventPerson has no check after the loop, so a response without it yields an Event whose
      // eventPerson stays null, unlike "event" in Data.
      var eventPerson: SelfEventPersonIdQuery.EventPerson? = null

      while (true) {
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> eventPerson =
              b_2.b(b_2.c(EventPerson, false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SelfEventPersonIdQuery.Event(
        eventPerson = eventPerson
      )
    }

    public override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      `value`: SelfEventPersonIdQuery.Event,
    ) {
      writer.c("eventPerson")
      b_2.b(b_2.c(EventPerson, false)).toJson(writer,
          customScalarAdapters, value.eventPerson)
    }
  }

  public object Data : a_2<SelfEventPersonIdQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("event")

    public override fun fromJson(reader: f_2, customScalarAdapters:
        c0_2): SelfEventPersonIdQuery.Data {
      var event: SelfEventPersonIdQuery.Event? = null

      while (true) {
        when (reader.j2(RESPONSE_NAMES)) {
          0 -> event = b_2.c(Event, false).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      if (event == null) o8.f_2.a(reader, "event")

      return SelfEventPersonIdQuery.Data(
        event = event
      )
    }

    public override fun toJson(
      writer: g_2,
      customScalarAdapters: c0_2,
      `value`: SelfEventPersonIdQuery.Data,
    ) {
      writer.c("event")
      b_2.c(Event, false).toJson(writer, customScalarAdapters, value.event)
    }
  }
}

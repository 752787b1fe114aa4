/*
 * Turns the JSON response of SelfEventPersonIdQuery into its model and back, through three nested
 * adapters. Data reads the required "event" object, Event reads an optional "eventPerson" object,
 * and EventPerson reads its required "id" string. Each fromJson first collects keys into local
 * variables in a loop and checks required ones afterwards, so the order of keys in the JSON does
 * not matter.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.SelfEventPersonIdQuery
public object SelfEventPersonIdQuery_ResponseAdapter {
  public object EventPerson : Adapter<SelfEventPersonIdQuery.EventPerson> {
    public val RESPONSE_NAMES: List<String> = listOf("id")

    public override fun fromJson(reader: JsonReader, customScalarAdapters:
        CustomScalarAdapters): SelfEventPersonIdQuery.EventPerson {
      var id: String? = null

      // Matched keys are stored as they arrive, so a repeated "id" overwrites the earlier value.
      // Any selectName result other than 0 ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // missingField never returns here, which is why id can be passed below as non-null; an
      // object without an "id" key fails at this point.
      if (id == null) missingField(reader, "id")

      return SelfEventPersonIdQuery.EventPerson(
        id = id
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SelfEventPersonIdQuery.EventPerson,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  public object Event : Adapter<SelfEventPersonIdQuery.Event> {
    public val RESPONSE_NAMES: List<String> = listOf("eventPerson")

    public override fun fromJson(reader: JsonReader, customScalarAdapters:
        CustomScalarAdapters): SelfEventPersonIdQuery.Event {
      var eventPerson: SelfEventPersonIdQuery.EventPerson? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() lets "eventPerson" be JSON null, and no check follows the loop, so an
          // absent key also gives Event(eventPerson = null) without error.
          0 -> eventPerson =
              EventPerson.obj(false).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SelfEventPersonIdQuery.Event(
        eventPerson = eventPerson
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SelfEventPersonIdQuery.Event,
    ) {
      writer.name("eventPerson")
      // A null eventPerson is still written under its key, as a JSON null, rather than the key
      // being left out.
      EventPerson.obj(false).nullable().toJson(writer,
          customScalarAdapters, value.eventPerson)
    }
  }

  public object Data : Adapter<SelfEventPersonIdQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("event")

    public override fun fromJson(reader: JsonReader, customScalarAdapters:
        CustomScalarAdapters): SelfEventPersonIdQuery.Data {
      var event: SelfEventPersonIdQuery.Event? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike eventPerson, event is read without nullable(), and the check after the loop
          // rejects a response that lacks the key.
          0 -> event = Event.obj(false).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      if (event == null) missingField(reader, "event")

      return SelfEventPersonIdQuery.Data(
        event = event
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SelfEventPersonIdQuery.Data,
    ) {
      writer.name("event")
      Event.obj(false).toJson(writer, customScalarAdapters, value.event)
    }
  }
}

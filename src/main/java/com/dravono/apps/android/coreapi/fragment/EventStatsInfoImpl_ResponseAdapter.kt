/*
 * Converts the EventStatsInfo fragment between JSON and its nested data classes, with one adapter
 * object for each nested type. The top adapter reads ten fields and delegates to Community,
 * EventPerson, UserStatus and SupportTimeSlot; EventPerson descends into WithEvent, which reads
 * lists of MemberOnBravano and Group. Optional values go through nullable(), arrays through
 * list(), and objects through obj(), which enters and leaves their braces. SupportTimeSlot reads
 * __typename, rewinds its buffered object and lets SupportTimeSlotImpl_ResponseAdapter read the
 * object again.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.type.Core_DateTime
import java.time.ZonedDateTime
import kotlin.Boolean
import kotlin.String
import kotlin.collections.List

public object EventStatsInfoImpl_ResponseAdapter {
  /**
   * Inside this file, short names such as Community and EventPerson refer to the sibling adapter
   * objects, so the data class and its nested types are spelled with full package paths.
   */
  public object EventStatsInfo : Adapter<com.dravono.apps.android.coreapi.fragment.EventStatsInfo> {
    /**
     * Indexes 0 to 9 drive the when branches: id is 0 and supportTimeSlots is 9.
     */
    public val RESPONSE_NAMES: List<String> =
        listOf("id", "community", "slug", "title", "beginsAt", "endsAt", "eventPerson", "userStatus", "organizerSupportEmail", "supportTimeSlots")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.dravono.apps.android.coreapi.fragment.EventStatsInfo {
      var _id: String? = null
      var _community: com.dravono.apps.android.coreapi.fragment.EventStatsInfo.Community? = null
      var _slug: String? = null
      var _title: String? = null
      var _beginsAt: ZonedDateTime? = null
      var _endsAt: ZonedDateTime? = null
      var _eventPerson: com.dravono.apps.android.coreapi.fragment.EventStatsInfo.EventPerson? = null
      var _userStatus: com.dravono.apps.android.coreapi.fragment.EventStatsInfo.UserStatus? = null
      var _organizerSupportEmail: String? = null
      var _supportTimeSlots: List<com.dravono.apps.android.coreapi.fragment.EventStatsInfo.SupportTimeSlot>? = null

      // Each matched name overwrites its slot, so if a key is matched twice, the last value read
      // is kept.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj() makes Community.fromJson run inside the nested braces of the community object.
          1 -> _community = Community.obj().fromJson(reader, customScalarAdapters)
          2 -> _slug = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _beginsAt = customScalarAdapters.responseAdapterFor<ZonedDateTime>(Core_DateTime.type).fromJson(reader, customScalarAdapters)
          5 -> _endsAt = customScalarAdapters.responseAdapterFor<ZonedDateTime>(Core_DateTime.type).fromJson(reader, customScalarAdapters)
          // nullable() turns a JSON null into a null EventPerson; the person object is parsed only
          // when one is present.
          6 -> _eventPerson = EventPerson.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> _userStatus = UserStatus.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> _organizerSupportEmail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each time slot for the rewind in the SupportTimeSlot adapter, and
          // the list itself must be present.
          9 -> _supportTimeSlots = SupportTimeSlot.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // eventPerson, userStatus and organizerSupportEmail have no missingField fallback, so absent
      // and null both give null; the other seven fields fail on the first one missing, in argument
      // order.
      return com.dravono.apps.android.coreapi.fragment.EventStatsInfo(
        id = _id ?: missingField(reader, "id"),
        community = _community ?: missingField(reader, "community"),
        slug = _slug ?: missingField(reader, "slug"),
        title = _title ?: missingField(reader, "title"),
        beginsAt = _beginsAt ?: missingField(reader, "beginsAt"),
        endsAt = _endsAt ?: missingField(reader, "endsAt"),
        eventPerson = _eventPerson,
        userStatus = _userStatus,
        organizerSupportEmail = _organizerSupportEmail,
        supportTimeSlots = _supportTimeSlots ?: missingField(reader, "supportTimeSlots")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.dravono.apps.android.coreapi.fragment.EventStatsInfo,
    ) {
      // toJson writes the fields in the same order as RESPONSE_NAMES, which keeps the output
      // aligned with the read indexes.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("community")
      Community.obj().toJson(writer, customScalarAdapters, value.community)

      writer.name("slug")
      StringAdapter.toJson(writer, customScalarAdapters, value.slug)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("beginsAt")
      // Dates are written by the same registered Core_DateTime adapter that reads them.
      customScalarAdapters.responseAdapterFor<ZonedDateTime>(Core_DateTime.type).toJson(writer, customScalarAdapters, value.beginsAt)

      writer.name("endsAt")
      customScalarAdapters.responseAdapterFor<ZonedDateTime>(Core_DateTime.type).toJson(writer, customScalarAdapters, value.endsAt)

      writer.name("eventPerson")
      // When value.eventPerson is null, nullable() writes a JSON null instead of leaving out the
      // key.
      EventPerson.obj().nullable().toJson(writer, customScalarAdapters, value.eventPerson)

      writer.name("userStatus")
      UserStatus.obj().nullable().toJson(writer, customScalarAdapters, value.userStatus)

      writer.name("organizerSupportEmail")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.organizerSupportEmail)

      writer.name("supportTimeSlots")
      // The same obj(true).list() chain as the read writes each slot as one object holding
      // __typename and the fragment's fields.
      SupportTimeSlot.obj(true).list().toJson(writer, customScalarAdapters, value.supportTimeSlots)
    }
  }

  /**
   * Reads the community object, of which only id is listed.
   */
  public object Community : Adapter<com.dravono.apps.android.coreapi.fragment.EventStatsInfo.Community> {
    public val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.dravono.apps.android.coreapi.fragment.EventStatsInfo.Community {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is required, so a community object without it fails here.
      return com.dravono.apps.android.coreapi.fragment.EventStatsInfo.Community(
        id = _id ?: missingField(reader, "id")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.dravono.apps.android.coreapi.fragment.EventStatsInfo.Community,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Reads a required id and an optional withEvent object.
   */
  public object EventPerson : Adapter<com.dravono.apps.android.coreapi.fragment.EventStatsInfo.EventPerson> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "withEvent")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.dravono.apps.android.coreapi.fragment.EventStatsInfo.EventPerson {
      var _id: String? = null
      var _withEvent: com.dravono.apps.android.coreapi.fragment.EventStatsInfo.WithEvent? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // withEvent may be JSON null or absent; in either case the slot stays null.
          1 -> _withEvent = WithEvent.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.dravono.apps.android.coreapi.fragment.EventStatsInfo.EventPerson(
        id = _id ?: missingField(reader, "id"),
        withEvent = _withEvent
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.dravono.apps.android.coreapi.fragment.EventStatsInfo.EventPerson,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("withEvent")
      WithEvent.obj().nullable().toJson(writer, customScalarAdapters, value.withEvent)
    }
  }

  /**
   * Neither list has a missingField fallback, so an object with no recognised keys still builds a
   * WithEvent with two null lists.
   */
  public object WithEvent : Adapter<com.dravono.apps.android.coreapi.fragment.EventStatsInfo.WithEvent> {
    public val RESPONSE_NAMES: List<String> = listOf("memberOnBravano", "groups")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.dravono.apps.android.coreapi.fragment.EventStatsInfo.WithEvent {
      var _memberOnBravano: List<com.dravono.apps.android.coreapi.fragment.EventStatsInfo.MemberOnBravano>? = null
      var _groups: List<com.dravono.apps.android.coreapi.fragment.EventStatsInfo.Group>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list().nullable() means the list as a whole may be null, while each element inside
          // must be a non-null object.
          0 -> _memberOnBravano = MemberOnBravano.obj().list().nullable().fromJson(reader, customScalarAdapters)
          1 -> _groups = Group.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.dravono.apps.android.coreapi.fragment.EventStatsInfo.WithEvent(
        memberOnBravano = _memberOnBravano,
        groups = _groups
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.dravono.apps.android.coreapi.fragment.EventStatsInfo.WithEvent,
    ) {
      // A null list is written as JSON null, and an empty list as an empty array.
      writer.name("memberOnBravano")
      MemberOnBravano.obj().list().nullable().toJson(writer, customScalarAdapters, value.memberOnBravano)

      writer.name("groups")
      Group.obj().list().nullable().toJson(writer, customScalarAdapters, value.groups)
    }
  }

  /**
   * Each member entry needs both id and name, and if either is missing, missingField ends the
   * parse.
   */
  public object MemberOnBravano : Adapter<com.dravono.apps.android.coreapi.fragment.EventStatsInfo.MemberOnBravano> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.dravono.apps.android.coreapi.fragment.EventStatsInfo.MemberOnBravano {
      var _id: String? = null
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.dravono.apps.android.coreapi.fragment.EventStatsInfo.MemberOnBravano(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.dravono.apps.android.coreapi.fragment.EventStatsInfo.MemberOnBravano,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Same shape as MemberOnBravano: both id and name are required strings.
   */
  public object Group : Adapter<com.dravono.apps.android.coreapi.fragment.EventStatsInfo.Group> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.dravono.apps.android.coreapi.fragment.EventStatsInfo.Group {
      var _id: String? = null
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.dravono.apps.android.coreapi.fragment.EventStatsInfo.Group(
        id = _id ?: missingField(reader, "id"),
        name = _name ?: missingField(reader, "name")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.dravono.apps.android.coreapi.fragment.EventStatsInfo.Group,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Holds only the required isAttending flag, though UserStatus as a whole may still be null one
   * level up.
   */
  public object UserStatus : Adapter<com.dravono.apps.android.coreapi.fragment.EventStatsInfo.UserStatus> {
    public val RESPONSE_NAMES: List<String> = listOf("isAttending")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.dravono.apps.android.coreapi.fragment.EventStatsInfo.UserStatus {
      var _isAttending: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isAttending = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.dravono.apps.android.coreapi.fragment.EventStatsInfo.UserStatus(
        isAttending = _isAttending ?: missingField(reader, "isAttending")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.dravono.apps.android.coreapi.fragment.EventStatsInfo.UserStatus,
    ) {
      writer.name("isAttending")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isAttending)
    }
  }

  /**
   * Reads __typename in a first pass, then rewinds so the fragment adapter reads the same object
   * from its start; this depends on the obj(true) buffering set up by the top adapter.
   */
  public object SupportTimeSlot : Adapter<com.dravono.apps.android.coreapi.fragment.EventStatsInfo.SupportTimeSlot> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.dravono.apps.android.coreapi.fragment.EventStatsInfo.SupportTimeSlot {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment is parsed before __typename is checked, so an error from the fragment adapter
      // surfaces before a missing __typename would.
      reader.rewind()
      val _supportTimeSlot = com.dravono.apps.android.coreapi.fragment.SupportTimeSlotImpl_ResponseAdapter.SupportTimeSlot.fromJson(reader, customScalarAdapters)

      return com.dravono.apps.android.coreapi.fragment.EventStatsInfo.SupportTimeSlot(
        __typename = __typename ?: missingField(reader, "__typename"),
        supportTimeSlot = _supportTimeSlot
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.dravono.apps.android.coreapi.fragment.EventStatsInfo.SupportTimeSlot,
    ) {
      // __typename comes first, and then the fragment writes its fields into the same open object
      // beside it.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      SupportTimeSlotImpl_ResponseAdapter.SupportTimeSlot.toJson(writer, customScalarAdapters, value.supportTimeSlot)
    }
  }
}

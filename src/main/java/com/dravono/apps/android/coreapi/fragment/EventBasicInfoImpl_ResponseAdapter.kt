/*
 * Converts between the JSON object of the EventBasicInfo fragment and its data class. fromJson
 * scans the object once and stores each recognised field in a local slot chosen by its
 * RESPONSE_NAMES index. It then builds the data class, failing through missingField for every
 * field except bannerUrl. Dates go through whatever adapter customScalarAdapters holds for
 * Core_DateTime, and the two enums go through their own response adapters. toJson writes all nine
 * fields in list order into an object the caller opens.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.dravono.apps.android.coreapi.type.Core_DateTime
import com.dravono.apps.android.coreapi.type.Core_EventStatusEnum
import com.dravono.apps.android.coreapi.type.Core_EventTypeEnum
import com.dravono.apps.android.coreapi.type.adapter.Core_EventStatusEnum_ResponseAdapter
import com.dravono.apps.android.coreapi.type.adapter.Core_EventTypeEnum_ResponseAdapter
import java.time.ZonedDateTime
import kotlin.String
import kotlin.collections.List

public object EventBasicInfoImpl_ResponseAdapter {
  /**
   * This object has the same simple name as the data class, so inside it the data class is always
   * spelled out with its full package path.
   */
  public object EventBasicInfo :
      Adapter<com.dravono.apps.android.coreapi.fragment.EventBasicInfo> {
    /**
     * Each position maps to one when branch, from _id at 0 to timeStatus at 8; adding a field
     * means appending its name and a matching branch.
     */
    public val RESPONSE_NAMES: List<String> = listOf("_id", "name", "slug", "bannerUrl",
        "startDate", "endDate", "timezone", "type", "timeStatus")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.dravono.apps.android.coreapi.fragment.EventBasicInfo {
      var __id: String? = null
      var _name: String? = null
      var _slug: String? = null
      var _bannerUrl: String? = null
      var _startDate: ZonedDateTime? = null
      var _endDate: ZonedDateTime? = null
      var _timezone: String? = null
      var _type: Core_EventTypeEnum? = null
      var _timeStatus: Core_EventStatusEnum? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _slug = StringAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null is accepted here, and an absent bannerUrl also ends up null because the
          // constructor applies no missingField fallback.
          3 -> _bannerUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The ZonedDateTime adapter is looked up in customScalarAdapters by Core_DateTime.type
          // on each use, so the date format depends on what the caller registered.
          4 -> _startDate = customScalarAdapters.responseAdapterFor<ZonedDateTime>(Core_DateTime.type).fromJson(reader, customScalarAdapters)
          5 -> _endDate = customScalarAdapters.responseAdapterFor<ZonedDateTime>(Core_DateTime.type).fromJson(reader, customScalarAdapters)
          6 -> _timezone = StringAdapter.fromJson(reader, customScalarAdapters)
          // Enum values are mapped by each enum's own response adapter rather than read as plain
          // strings.
          7 -> _type = Core_EventTypeEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          8 -> _timeStatus = Core_EventStatusEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The missingField checks run in argument order, so when several fields are missing, the
      // error names the first, with _id checked before name and so on.
      return com.dravono.apps.android.coreapi.fragment.EventBasicInfo(
        _id = __id ?: missingField(reader, "_id"),
        name = _name ?: missingField(reader, "name"),
        slug = _slug ?: missingField(reader, "slug"),
        bannerUrl = _bannerUrl,
        startDate = _startDate ?: missingField(reader, "startDate"),
        endDate = _endDate ?: missingField(reader, "endDate"),
        timezone = _timezone ?: missingField(reader, "timezone"),
        type = _type ?: missingField(reader, "type"),
        timeStatus = _timeStatus ?: missingField(reader, "timeStatus")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.dravono.apps.android.coreapi.fragment.EventBasicInfo,
    ) {
      writer.name("_id")
      StringAdapter.toJson(writer, customScalarAdapters, value._id)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("slug")
      StringAdapter.toJson(writer, customScalarAdapters, value.slug)

      // A null bannerUrl is written as explicit JSON null, so the key is still present.
      writer.name("bannerUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.bannerUrl)

      writer.name("startDate")
      // Uses the same registered Core_DateTime adapter as fromJson, so dates are written in the
      // format they are read.
      customScalarAdapters.responseAdapterFor<ZonedDateTime>(Core_DateTime.type).toJson(writer, customScalarAdapters, value.startDate)

      writer.name("endDate")
      customScalarAdapters.responseAdapterFor<ZonedDateTime>(Core_DateTime.type).toJson(writer, customScalarAdapters, value.endDate)

      writer.name("timezone")
      StringAdapter.toJson(writer, customScalarAdapters, value.timezone)

      writer.name("type")
      // The enum adapter writes the value back in its JSON form, which mirrors the read at branch
      // 7.
      Core_EventTypeEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("timeStatus")
      Core_EventStatusEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.timeStatus)
    }
  }
}

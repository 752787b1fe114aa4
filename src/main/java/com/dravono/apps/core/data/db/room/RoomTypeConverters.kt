/*
 * Converts enums, zoned timestamps and a tab list to and from strings for Room columns, with null
 * mapping to null in both directions. Enums are stored by name. Reading an unknown name yields
 * null, except for EventType, which falls back to its last constant.
 */
package com.dravono.apps.core.data.db.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dravono.apps.core.data.db.room.model.event.EventType
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object RoomTypeConverters {

    //<editor-fold desc="Type converters: enums">
    @TypeConverter
    @JvmStatic
    fun contactTypeToString(value: yk.ContactType?): String? = value?.name

    @TypeConverter
    @JvmStatic
    fun contactTypeFromString(value: String?): yk.ContactType? {
        // valueOf throws on a name that yk.ContactType does not declare, and runCatching turns
        // that into null.
        return if (value == null) null
        else value.runCatching { yk.ContactType.valueOf(value) }.getOrNull()
    }
    //</editor-fold>

    //<editor-fold desc="Type converters: enums">
    @TypeConverter
    @JvmStatic
    fun contactStatusToString(value: contact.ContactStatus?): String? = value?.name

    @TypeConverter
    @JvmStatic
    fun contactStatusFromString(value: String?): contact.ContactStatus? {
        return if (value == null) null
        else runCatching { contact.ContactStatus.valueOf(value) }.getOrNull()
    }
    //</editor-fold>

    //<editor-fold desc="Type converters: enums">
    @TypeConverter
    @JvmStatic
    fun errorCodeToString(value: app.data.prisario.ErrorCode?): String? = value?.name

    /**
     * Same null-on-unknown rule.
     */
    @TypeConverter
    @JvmStatic
    fun errorCodeFromString(value: String?): app.data.prisario.ErrorCode? {
        return if (value == null) null
        else runCatching { app.data.prisario.ErrorCode.valueOf(value) }.getOrNull()
    }
    //</editor-fold>

    //<editor-fold desc="Type converters: time and date">
    private val isoFormatter = DateTimeFormatter.ISO_ZONED_DATE_TIME

    @TypeConverter
    @JvmStatic
    fun zonedDateTimeToString(value: ZonedDateTime?): String? = value?.format(isoFormatter)

    @TypeConverter
    @JvmStatic
    fun zonedDateTimeFromString(value: String?): ZonedDateTime? {
        // ISO_ZONED_DATE_TIME writes the offset and a bracketed zone id, and parsing reads both
        // back. Malformed text throws DateTimeParseException rather than returning null.
        return value?.run { isoFormatter.parse(value, ZonedDateTime::from) }
    }
    //</editor-fold>

    //<editor-fold desc="Type converters: lists">
    private val gson: Gson = Gson()

    @TypeConverter
    @JvmStatic
    fun visitTabsToJson(value: List<MyVisitTabType>?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    @JvmStatic
    fun visitTabsFromJson(value: String?): List<MyVisitTabType>? {
        return value?.let {
            // The anonymous TypeToken keeps the generic List<MyVisitTabType> type, which Gson
            // needs to build enum elements instead of raw strings. An unknown name becomes a null
            // element, and the text "null" yields null.
            gson.fromJson<List<MyVisitTabType>>(it, object : TypeToken<List<MyVisitTabType>>() {
            }.type)
        }
    }
    //</editor-fold>

    //<editor-fold desc="Type converters: event types">
    @TypeConverter
    @JvmStatic
    fun eventTypeToString(value: EventType?): String? = value?.name

    @TypeConverter
    @JvmStatic
    fun eventTypeFromString(value: String?): EventType? {
        // An unknown name falls back to the last declared EventType constant rather than null, so
        // a non-null column never reads back as null.
        return if (value == null) null
        else value.runCatching { EventType.valueOf(value) }.getOrElse { EventType.values().last() }
    }
    //</editor-fold>
}

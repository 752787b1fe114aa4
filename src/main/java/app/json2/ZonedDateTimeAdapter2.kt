/*
 * Moshi adapter that reads JSON strings into ZonedDateTime through DateParser and writes them
 * back, passing JSON null through in both directions.
 */
package app.json2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.dravono.apps.core.graphql.DateParser
import java.time.ZonedDateTime

class ZonedDateTimeAdapter2 : JsonAdapter<ZonedDateTime>() {

    private val dateParser = DateParser()

    override fun fromJson(reader: JsonReader): ZonedDateTime? {
        if (reader.peek() == JsonReader.Token.NULL) {
            // The null token has to be consumed here, because nextString throws when the next
            // token is null.
            return reader.nextNull<ZonedDateTime>()
        }
        return dateParser.parse(reader.nextString())
    }

    override fun toJson(writer: JsonWriter, value: ZonedDateTime?) {
        if (null == value) {
            writer.nullValue()
        } else {
            // Writes the offset form, so a region zone ID is lost and only the offset survives.
            writer.value(value.toOffsetDateTime().toString())
        }
    }
}

/*
 * Deserializes JSON strings into instances of a requested class through one Moshi instance that
 * has the given ZonedDateTimeAdapter registered.
 */
package app.json

import com.squareup.moshi.Moshi
import com.dravono.apps.socket.converter.ZonedDateTimeAdapter
import java.io.IOException

class JsonParser(zonedDateTimeAdapter: ZonedDateTimeAdapter) {

    private val moshi = Moshi.Builder().add(zonedDateTimeAdapter).build()

    @Throws(IOException::class)
    fun <T> parse(response: String, type: Class<T>): T? =
        moshi.adapter(type).fromJson(response)
}

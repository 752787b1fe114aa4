/*
 * Stores and restores ArrayList<ExhibitorItem> navigation arguments, either as parcelable lists in
 * a Bundle or SavedStateHandle or as a route string built with the wrapped per-item serializer.
 * serializeValue and parseValue must stay inverses of each other: a null list becomes a fixed
 * marker, and items are joined with %2C inside square brackets.
 */
package app.state.serializers

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import app.people.ExhibitorItem as SimpleExhibitorData
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class ExhibitorDataListSaver(private val serializer: DestinationsNavTypeSerializer<Parcelable>) : DestinationsNavType<ArrayList<SimpleExhibitorData>?>() {
    override fun put(bundle: Bundle, key: String, value: ArrayList<SimpleExhibitorData>?) {
        bundle.putParcelableArrayList(key, value)
    }

    override fun get(bundle: Bundle, key: String): ArrayList<SimpleExhibitorData>? {
        return bundle.getParcelableArrayList(key)
    }

    /**
     * This method has no override, unlike the SavedStateHandle get. It stores the list, or null,
     * under key.
     */
    fun put(savedStateHandle: SavedStateHandle, key: String, value: ArrayList<SimpleExhibitorData>?) {
        savedStateHandle[key] = value
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): ArrayList<SimpleExhibitorData>? {
        return savedStateHandle.get<ArrayList<SimpleExhibitorData>>(key)
    }

    override fun serializeValue(value: ArrayList<SimpleExhibitorData>?): String {
        if (value == null) {
            return "%02null%03"
        }

        // The whole bracketed string is encoded after joining. For example, items a and b become
        // [a%2Cb] before encodeForRoute.
        return encodeForRoute("[" + value.joinToString(separator = "%2C") { serializer.toRouteString(it) }  + "]")
    }

    override fun parseValue(value: String): ArrayList<SimpleExhibitorData>? {
        if (value == "\u0002null\u0003") {
            return null
        }

        // Splitting an empty body would yield one empty piece, so the empty list is matched here
        // first.
        if (value == "[]") {
            return arrayListOf()
        }

        // Drops the first and last characters, which are the brackets, and splits on %2C. Each
        // piece must deserialize to an ExhibitorItem, or the cast throws.
        return value.subSequence(1, value.length - 1).split("%2C").map {
            val deserializedValue = serializer.fromRouteString(it)
            deserializedValue as SimpleExhibitorData
        }.let {
            // The mapped List is copied into an ArrayList to match the declared return type.
            ArrayList(it)
        }
    }
}

/*
 * Converts ArrayList<EventItem> navigation arguments in three directions: to and from a Bundle, to
 * and from a SavedStateHandle, and to and from a route string. The route form wraps each item's
 * toRouteString output in square brackets, separated by %2C, and parseValue reverses that by
 * splitting on the same separator. Because of this pairing, both methods must agree on the
 * separator and on the null marker.
 */
package app.state.serializers

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import eventinfo.EventItem as SimpleEventItem
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * Serializes Parcelable objects stored in a list.
 * It's using the passed serializer of type Parcelable to serialize / deserialize data.
 *
 * @param serializer Parcelable type serializer to use for serialization.
 */
class SimpleEventItemListSaver(private val serializer: DestinationsNavTypeSerializer<Parcelable>) :
    DestinationsNavType<ArrayList<SimpleEventItem>?>() {

    override fun put(bundle: Bundle, key: String, value: ArrayList<SimpleEventItem>?) {
        bundle.putParcelableArrayList(key, value)
    }

    override fun get(bundle: Bundle, key: String): ArrayList<SimpleEventItem>? {
        return bundle.getParcelableArrayList(key)
    }

    /**
     * This setter has no override, unlike the SavedStateHandle get below. It stores the list, or
     * null, under key.
     */
    fun put(savedStateHandle: SavedStateHandle, key: String, value: ArrayList<SimpleEventItem>?) {
        savedStateHandle[key] = value
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): ArrayList<SimpleEventItem>? {
        return savedStateHandle.get<ArrayList<SimpleEventItem>>(key)
    }

    /**
     * A null list produces a fixed marker rather than brackets, so parseValue can tell null apart
     * from an empty list.
     */
    override fun serializeValue(value: ArrayList<SimpleEventItem>?): String {
        if (value == null) {
            return "%02null%03"
        }
        // The brackets and separators are added before encoding. For example, items a, b and c
        // become [a%2Cb%2Cc].
        return encodeForRoute(
            "[" + value.joinToString(separator = "%2C") {
                serializer.toRouteString(it)
            } + "]"
        )
    }

    override fun parseValue(value: String): ArrayList<SimpleEventItem>? {
        if (value == "\u0002null\u0003") {
            return null
        }
        // An empty body split on %2C would give one empty piece to deserialize, so the empty list
        // returns early.
        if (value == "[]") {
            return arrayListOf()
        }

        // Removes the enclosing brackets and splits the remaining text into one piece per item.
        return value.subSequence(1, value.length - 1).split("%2C").map {
            val deserializedValue = serializer.fromRouteString(it)
            // Every piece must deserialize to an EventItem, otherwise this cast throws.
            deserializedValue as SimpleEventItem
        }.let {
            // Copies the mapped List into an ArrayList to match the declared return type.
            ArrayList(it)
        }
    }
}

package app.state.serializers

import eventinfo.EventItem as SimpleEventItem
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * Holder object to hold a single instance of the SimpleEventItemListSaver.
 */
object SimpleEventItemListSaverHolder {
    /**
     * Built once when the object is first accessed, and then shared by all callers.
     */
    private val saver = SimpleEventItemListSaver(
        DefaultParcelableNavTypeSerializer(SimpleEventItem::class.java)
    )

    /**
     * Get a reference to the single instance of `SimpleEventItemListSaver`.
     */
    fun getSaver(): SimpleEventItemListSaver {
        return saver
    }
}

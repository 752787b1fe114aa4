package products.model

import android.os.Parcelable
import com.dravono.apps.core.data.model.Bookmark
import kotlinx.parcelize.Parcelize

/** Where a product is seen (an event or a community) with its bookmark there. */
sealed class ProductContext : Parcelable {
    abstract val bookmark: Bookmark

    @Parcelize
    data class Event(val eventId: String, override val bookmark: Bookmark) : ProductContext()

    @Parcelize
    data class Community(val communityId: String, override val bookmark: Bookmark) : ProductContext()
}

package products.model

import app.event.ExhibitorConverter
import com.dravono.apps.android.coreapi.fragment.ProductBasicInfo
import com.dravono.apps.android.coreapi.fragment.ProductBasicInfoWithEvent
import com.dravono.apps.core.data.model.Bookmark

/** A product of the core API as a catalog item: in its community, or as seen in one event. */
class ProductBaseDataConverter(private val exhibitorConverter: ExhibitorConverter) {

    fun convertToCommunityItem(info: ProductBasicInfo): CategoryItem.Summary =
        CategoryItem.Summary(
            basicData(info, info.community?.slug, info.community?.id, info.isBookmarkedOnCommunityLevel),
        )

    /** Not shown in the event (no event part), the product is not bookmarked there. */
    fun convertToEventItem(info: ProductBasicInfoWithEvent, eventId: String): CategoryItem.Detail {
        val withEvent = info.withEvent
        return CategoryItem.Detail(
            basicData = basicData(info.productBasicInfo, withEvent?.event?.name, eventId, withEvent?.isBookmarked ?: false),
            eventName = withEvent?.event?.name,
            bravano = withEvent?.exhibitors.orEmpty().map { exhibitorConverter.convert(it.basicExhibitorInfo, null, null).basic },
            categoryName = info.productBasicInfo.category?.name.orEmpty(),
        )
    }

    private fun basicData(info: ProductBasicInfo, contextName: String?, contextId: String?, bookmarked: Boolean) =
        ProductBasicData(
            id = info.id,
            name = info.name,
            imageUrl = info.imageUrl,
            category = info.category?.name,
            contextName = contextName,
            contextId = contextId,
            bookmark = Bookmark.BookmarkState.Bookmarked(bookmarked),
        )
}

package app.product.list

import com.dravono.apps.core.data.model.Bookmark
import products.model.CategoryItem
import products.model.ProductBasicData
import products.model.ProductContext

class ProductMapper {

    /**
     * Summary data has no bravano; it is seen in the community its context id names. Its bookmark
     * is not known yet (NotBookmarked) until a toggle answers it.
     */
    fun fromSummary(data: CategoryItem.Summary): Product = toProduct(
        basicData = data.basicData,
        productContext = ProductContext.Community(
            communityId = data.basicData.contextId.orEmpty(),
            bookmark = Bookmark.BookmarkState.NotBookmarked,
        ),
        bravano = emptyList(),
    )

    /**
     * eventId comes from the caller. Exhibitor names keep their source order, and the first one
     * becomes the card description.
     */
    fun fromDetail(domainModel: CategoryItem.Detail, eventId: String): Product = toProduct(
        basicData = domainModel.basicData,
        productContext = ProductContext.Event(
            eventId = eventId,
            bookmark = Bookmark.BookmarkState.NotBookmarked,
        ),
        bravano = domainModel.bravano.map { it.name },
    )

    private fun toProduct(
        basicData: ProductBasicData,
        productContext: ProductContext,
        bravano: List<String>,
    ): Product = Product(
        id = basicData.id,
        name = basicData.name,
        image = basicData.imageUrl,
        context = productContext,
        bravano = bravano,
        category = basicData.category,
    )
}

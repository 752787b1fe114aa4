/*
 * Converts one page of a product connection into paginated catalog items. Each node goes through
 * ProductBaseDataConverter, and the page info and total count go to PaginationDataConverter.
 */
package products.model

import app.mapper.PaginatedData
import app.mapper.PaginationDataConverter
import com.dravono.apps.android.coreapi.fragment.ProductConnection
import com.dravono.apps.android.coreapi.fragment.ProductConnectionWithEvent

/** A page of products: community items, or items seen in the event. */
class ProductsConnectionConverter(
    private val productBaseDataConverter: ProductBaseDataConverter,
    private val paginationDataConverter: PaginationDataConverter,
) {
    fun convert(connection: ProductConnection): PaginatedData<CategoryItem> =
        paginationDataConverter.convert(
            connection.nodes.map { productBaseDataConverter.convertToCommunityItem(it.productBasicInfo) },
            connection.pageInfo.pageInfoBis,
            connection.totalCount,
        )

    /**
     * Every node here is passed to convertToEventItem, with no community fallback, so each item on
     * the page is a Detail for eventId.
     */
    fun convert(connection: ProductConnectionWithEvent, eventId: String): PaginatedData<CategoryItem> =
        paginationDataConverter.convert(
            connection.nodes.map { productBaseDataConverter.convertToEventItem(it.productBasicInfoWithEvent, eventId) },
            connection.pageInfo.pageInfoBis,
            connection.totalCount,
        )
}

/*
 * Maps each node of a product view answer to a catalog item, then wraps the items with the view's
 * id, its name and its paging info through toView.
 */
package products.model

import app.mapper.PaginationDataConverter
import com.dravono.apps.android.coreapi.ProductViewQuery

/** A product view's answer: its products in the community, or as seen in the event. */
class ProductListDomainDataConverter(
    private val productBaseDataConverter: ProductBaseDataConverter,
    private val paginationDataConverter: PaginationDataConverter,
) {
    fun convert(data: ProductViewQuery.Data): ProductView =
        toView(data, data.view.products.nodes.map { productBaseDataConverter.convertToCommunityItem(it.productBasicInfo) })

    /**
     * Each node is converted on its own, so a node without its event part becomes a community
     * Summary and one page can mix Detail and Summary items.
     */
    fun convert(data: ProductViewQuery.Data, eventId: String): ProductView =
        toView(
            data,
            data.view.products.nodes.map { node ->
                node.productBasicInfoWithEvent?.let { productBaseDataConverter.convertToEventItem(it, eventId) }
                    ?: productBaseDataConverter.convertToCommunityItem(node.productBasicInfo)
            },
        )

    /**
     * Both convert overloads use this method. The page info and the total count come from the
     * answer, not from the item list.
     */
    private fun toView(data: ProductViewQuery.Data, items: List<CategoryItem>): ProductView {
        val products = data.view.products
        return ProductView(
            id = data.view.id,
            name = data.view.name,
            products = paginationDataConverter.convert(items, products.pageInfo.pageInfoBis, products.totalCount),
        )
    }
}

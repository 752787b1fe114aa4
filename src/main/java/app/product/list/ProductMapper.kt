/*
 * Builds list Products from two domain shapes. Summary items become community-context products
 * with no bravano, and detail items become event-context products with their bravano names. Both
 * paths share toProduct for the common fields.
 */
package app.product.list

import products.model.CategoryItem
import products.model.ProductBasicData
import products.model.ProductContext

class ProductMapper {

    /**
     * Summary data has no bravano; it is seen in the community its context id names, with the
     * bookmark its data carries.
     */
    fun fromSummary(data: CategoryItem.Summary): Product = toProduct(
        basicData = data.basicData,
        productContext = ProductContext.Community(
            communityId = data.basicData.contextId.orEmpty(),
            bookmark = data.basicData.bookmark,
        ),
        bravano = emptyList(),
    )

    /**
     * The event id comes from the caller, not from the domain model, and the bravano names keep
     * their order.
     */
    fun fromDetail(domainModel: CategoryItem.Detail, eventId: String): Product = toProduct(
        basicData = domainModel.basicData,
        productContext = ProductContext.Event(
            eventId = eventId,
            bookmark = domainModel.basicData.bookmark,
        ),
        bravano = domainModel.bravano.map { it.name },
    )

    /**
     * Copies the id, name, image URL and category unchanged from the basic data.
     */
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

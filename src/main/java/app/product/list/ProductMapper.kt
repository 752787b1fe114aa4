package app.product.list

import products.model.CategoryItem
import products.model.ProductBasicData
import products.model.ProductContext

class ProductMapper {

    /**
     * Summary data has no bravano, and its context name and id are taken from the basic data.
     */
    fun fromSummary(data: CategoryItem.Summary): Product = toProduct(
        basicData = data.basicData,
        productContext = ProductContext.Summary(
            contextName = data.basicData.contextName,
            contextId = data.basicData.contextId,
        ),
        bravano = emptyList(),
    )

    /**
     * eventId comes from the caller. Exhibitor names keep their source order, and the first one
     * becomes the card description.
     */
    fun fromDetail(data: CategoryItem.Detail, eventId: String): Product = toProduct(
        basicData = data.basicData,
        productContext = ProductContext.Detail(
            eventId = eventId,
            eventName = data.eventName,
        ),
        bravano = data.bravano.map { it.name },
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

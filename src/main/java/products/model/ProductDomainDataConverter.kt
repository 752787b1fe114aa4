/*
 * Builds a product page from a product query answer, as either the community view or the event
 * view of the same product.
 */
package products.model

import com.dravono.apps.android.coreapi.ProductQuery

/** A product's page from its answer: as seen in the event when eventId names one. */
class ProductDomainDataConverter(private val productBaseDataConverter: ProductBaseDataConverter) {

    fun convert(data: ProductQuery.Data, eventId: String?): ProductDetails {
        val product = data.product
        val withEvent = product.productBasicInfoWithEvent
        // An empty or null eventId, or an answer without the event part, falls back to the
        // community item, with no event name and no exhibitors.
        if (eventId.isNullOrEmpty() || withEvent == null) {
            return ProductDetails(
                basicData = productBaseDataConverter.convertToCommunityItem(product.productBasicInfo).basicData,
                description = product.productBasicInfo.description,
                eventName = null,
                bravano = emptyList(),
            )
        }
        val item = productBaseDataConverter.convertToEventItem(withEvent, eventId)
        return ProductDetails(item.basicData, product.productBasicInfo.description, item.eventName, item.bravano)
    }
}

package products.model

import pl.ProductFilter

/** What a products list asks its view for: a search, a category, the chosen filters, in an event or not. */
data class ProductViewParams(
    val query: String?,
    val categoryId: String?,
    val filters: List<ProductFilter>,
    val eventId: String?,
)

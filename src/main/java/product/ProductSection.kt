/*
 * Holds one headed group of products plus its total count and whether more exist.
 */
package product

import app.product.list.Product

data class ProductSection(
    val categoryId: String?,
    val header: String,
    val products: List<Product>,
    val totalCount: Int,
    val hasMore: Boolean,
)

/*
 * Holds recommended category items together with a separate total count.
 */
package products.model

data class RecommendedProducts(
    val totalCount: Int,
    val recommendedProducts: List<CategoryItem>,
)

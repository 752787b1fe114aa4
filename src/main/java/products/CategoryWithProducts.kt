package products

/** A product category of an exhibitor with the first of its products and how many it holds. */
data class CategoryWithProducts<T>(
    val category: ProductCategory,
    val products: List<T>,
    val totalCount: Int,
)

/** A catalog category; null id when the products name it only. */
data class ProductCategory(val id: String?, val name: String)

package products.model

/** An item of a product catalog. */
sealed class CategoryItem {
    /** A product with its basic data only. */
    data class Summary(val basicData: ProductBasicData) : CategoryItem()
}

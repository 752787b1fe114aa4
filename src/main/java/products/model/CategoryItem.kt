package products.model

import app.exhibitor.ExhibitorBasic

/** An item of a product catalog. */
sealed class CategoryItem {
    /** A product with its basic data only. */
    data class Summary(val basicData: ProductBasicData) : CategoryItem()

    /** A product as seen in one event, with the exhibitors that show it there. */
    data class Detail(
        val basicData: ProductBasicData,
        val eventName: String?,
        val bravano: List<ExhibitorBasic>,
        val categoryName: String,
    ) : CategoryItem()
}

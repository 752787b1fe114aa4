package products.model

import app.mapper.PaginatedData

/** A product view (the products list of an event's or community's view) with one page of its products. */
data class ProductView(
    val id: String,
    val name: String,
    val products: PaginatedData<CategoryItem>,
)

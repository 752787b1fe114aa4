package products.model

/** What every product shows; its context is the event or community it is seen in. */
data class ProductBasicData(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val category: String?,
    val contextName: String?,
    val contextId: String?,
)

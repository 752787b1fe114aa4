package eventview

/** A product list view, limited to one product category when categoryId is set. */
data class ProductListView(
    override val baseData: BaseViewData,
    val categoryId: String?,
) : EventViewDetails()

package pl

/** One filter of a list (a category, a day, a custom field) with the values chosen in it. */
data class ProductFilter(
    val id: String,
    val values: List<String>,
)

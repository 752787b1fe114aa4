package category

/** A session's category as its tag shows it; color is the category's own "#rrggbb", if any. */
data class CategoryItem(
    val id: String,
    val name: String,
    val color: String?,
)

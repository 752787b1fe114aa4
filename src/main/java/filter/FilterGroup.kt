package filter

/** A filter a people-list view offers (a custom field of its event people), as its filter sheet lists it. */
data class FilterGroup(
    val id: String,
    val name: String,
)

package app.people

/** A person as a list row shows them: picture and names, their connection status, and the star. */
data class PersonModel(
    val id: String,
    val itemImage: ItemImage,
    val detailsForStatus: PersonStatusDetails?,
    val showFavoriteButton: Boolean,
)

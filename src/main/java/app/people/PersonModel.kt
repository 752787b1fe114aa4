package app.people

import model.SimplePersonProfile

/** A person as a list row shows them: picture and names, their connection status, and the star. */
data class PersonModel(
    override val id: String,
    val itemImage: ItemImage,
    val detailsForStatus: PersonStatusDetails?,
    val showFavoriteButton: Boolean,
) : SimplePersonProfile, PresenceUser {
    override val data: ItemImage get() = itemImage
    override val status: PersonStatusDetails? get() = detailsForStatus

    // A row's person comes without presence.
    override fun isOnline(): Boolean = false
}

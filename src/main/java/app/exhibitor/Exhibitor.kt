package app.exhibitor

/** An exhibitor's page data: in one event, or on its own in its community. */
sealed class Exhibitor {
    abstract val basic: ExhibitorBasic

    data class EventExhibitor(
        override val basic: ExhibitorBasic,
        val eventId: String,
        val booth: String?,
    ) : Exhibitor()

    data class StandaloneExhibitor(override val basic: ExhibitorBasic) : Exhibitor()
}

package sponsor

/** A sponsor as the event home's sponsors section lists it, with what a tap opens. */
sealed class SponsorItem {
    abstract val exhibitor: SponsorData
}

/** An exhibitor sponsor: a tap opens the exhibitors' pages at its id. */
data class SponsorWithLink(
    override val exhibitor: SponsorData,
    val link: String?,
) : SponsorItem()

/** A sponsor with only a website. */
data class WebLink(
    override val exhibitor: SponsorData,
    val url: String?,
) : SponsorItem()

package app.tweets.state

import app.event.dao.Event2
import java.time.ZonedDateTime
import sponsor.SponsorCategoryData

/**
 * A section of an event's native home list. The list is ordered by kind.
 */
sealed class DetailsSection {
    abstract val kind: Int
}

/** The placeholder shown while the event loads. */
data object LoadingSection : DetailsSection() {
    override val kind: Int = 0
}

/** The event's dates, time zone, link and description. */
data class EventInfoSection(
    val event: Event2,
    val startDate: ZonedDateTime,
    val endDate: ZonedDateTime?,
    val description: String?,
    val link: String?,
) : DetailsSection() {
    override val kind: Int = 0
}

/** The event's banner image or video, with its views as cards. */
data class MediaSection(
    val imageUrl: String?,
    val videoUrl: String?,
    val items: List<ExportItemModel>,
) : DetailsSection() {
    override val kind: Int = 1
}

/** The event's sponsors, by category. */
data class LinksSection(
    val categories: List<SponsorCategoryData>,
) : DetailsSection() {
    override val kind: Int = 3
}

typealias EventSectionModel = EventInfoSection

typealias EventMediaModel = MediaSection

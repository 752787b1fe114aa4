package app.exhibitor

import app.event.SealedDataBase
import app.event.SimpleLocationData
import app.mapper.PaginatedData
import app.maps.data.MapData
import app.meeting.MeetingDataWithAgendaConflictStatus
import app.people.Address2
import com.dravono.apps.core.data.model.AddOnFeature
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.SocialNetwork
import dm.EventPersonInfo
import documents.Document
import fielddata.CustomField2
import meetings.MeetingSlot
import products.CategoryWithProducts
import products.model.CategoryItem
import session.Session

/**
 * An exhibitor's page data: in one event, or on its own in its community. What the backend does
 * not send stays empty, and the page leaves out the cards that would show it.
 */
sealed class Exhibitor {
    abstract val basic: ExhibitorBasic
    abstract val info: ExhibitorInfo
    abstract val media: ExhibitorMedia
    abstract val isHighlighted: Boolean
    abstract val addOnFeatures: List<AddOnFeature>

    data class EventExhibitor(
        override val basic: ExhibitorBasic,
        val eventId: String,
        val booth: String?,
        val eventInfo: ExhibitorEventInfo = ExhibitorEventInfo(basic.bookmark),
        override val info: ExhibitorInfo = ExhibitorInfo(basic.name, basic.description),
        override val media: ExhibitorMedia = ExhibitorMedia(basic.image?.let { ExhibitorBanner(it, null) }),
        override val isHighlighted: Boolean = false,
        override val addOnFeatures: List<AddOnFeature> = emptyList(),
        /** The first of its members as people of the event, with their total. */
        val members: PaginatedData<EventPersonInfo> = PaginatedData(emptyList(), NO_PAGE),
        /** The first of its sessions (all but on-demand ones) and of its on-demand ones, with their totals. */
        val programs: PaginatedData<Session>? = null,
        val onDemandPrograms: PaginatedData<Session>? = null,
        /** Its products by category, as seen in the event. */
        val categories: List<CategoryWithProducts<CategoryItem.Detail>> = emptyList(),
        /** The user's meetings with the exhibitor that are coming (at most the limit asked). */
        val meetings: List<MeetingDataWithAgendaConflictStatus> = emptyList(),
        /** How many meeting requests the user sent the exhibitor. */
        val totalMeetings: Int = 0,
        /** The exhibitor's free meeting slots that the page offers. */
        val timeSlots: List<MeetingSlot> = emptyList(),
    ) : Exhibitor() {
        /** The share code that a link to this exhibitor in the event carries. */
        val shareId: String? get() = basic.shareCode
    }

    data class StandaloneExhibitor(
        override val basic: ExhibitorBasic,
        val communityId: String,
        override val info: ExhibitorInfo = ExhibitorInfo(basic.name, basic.description),
        override val media: ExhibitorMedia = ExhibitorMedia(basic.image?.let { ExhibitorBanner(it, null) }),
        override val isHighlighted: Boolean = false,
        override val addOnFeatures: List<AddOnFeature> = emptyList(),
        val canTalkToExhibitor: Boolean = false,
        val members: PaginatedData<EventPersonInfo>? = null,
        val categories: List<CategoryWithProducts<CategoryItem.Summary>> = emptyList(),
        val programs: PaginatedData<Session>? = null,
        val onDemandPrograms: PaginatedData<Session>? = null,
        val customFields: List<CustomField2> = emptyList(),
        val documents: List<Document> = emptyList(),
    ) : Exhibitor() {
        val shareId: String get() = basic.shareCode ?: basic.id
    }
}

/** What an exhibitor says of itself: its name, description and how to reach it. */
data class ExhibitorInfo(
    val name: String,
    val description: String?,
    val website: String? = null,
    val email: String? = null,
    val phoneNumbers: List<String> = emptyList(),
    val address: Address2? = null,
    val socialNetworks: List<SocialNetwork> = emptyList(),
)

/** An exhibitor in one event: its bookmark there, its locations, and whether the user may chat with it. */
data class ExhibitorEventInfo(
    val bookmark: Bookmark,
    val locations: List<SimpleLocationData> = emptyList(),
    val plan: MapData? = null,
    val canTalkToExhibitor: Boolean = false,
    /** The exhibitors it links to in the event. */
    val linkedBravano: List<ExhibitorRef.WithEvent> = emptyList(),
    val advertisements: List<SealedDataBase> = emptyList(),
    val customFields: List<CustomField2> = emptyList(),
    val documents: List<Document> = emptyList(),
)

data class ExhibitorMedia(val banner: ExhibitorBanner?)

/** The head image of an exhibitor's page, with the video it may play instead. */
data class ExhibitorBanner(val imageUrl: String, val videoUrl: String?)

private val NO_PAGE = pagination.PaginationInfo(null, null, false, false, 0)

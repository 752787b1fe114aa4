package app.event

import app.community.UserTerm
import app.event.registration.RegistrationSettingsData
import banner.BannerData
import com.dravono.apps.core.data.db.room.model.event.EventType
import eventview.EventViewDomainData
import exhibitor.ExhibitorMembersData
import exhibitor.WellaLixForm
import java.time.ZonedDateTime
import sponsor.SponsorCategoryData
import userterms.UserTermResponseData

/** An event's full detail, as EventConverter builds it. */
data class EventDomainData(
    val id: String,
    val title: String,
    val timezone: String,
    val type: EventType,
    val slug: String,
    val beginsAt: ZonedDateTime,
    val endsAt: ZonedDateTime,
    val bannerUrl: String?,
    val banner: BannerData?,
    val htmlDescription: String?,
    val twitterHashtag: String?,
    val userStatusData: UserStatusData?,
    val location: EventLocation?,
    val sponsorCategories: List<SponsorCategoryData>,
    val registrationSettings: RegistrationSettingsData,
    val numberOfTicketTypes: Int,
    val views: List<EventViewDomainData>,
    val viewsLayout: ViewMode?,
    val advertisements: List<Advertisement>,
    val userTermsResponseId: String?,
    val isScanningBadgesAllowed: Boolean,
    val userTerms: List<UserTerm>,
    val userTermsResponses: List<UserTermResponseData>,
    val exhibitorQualification: ExhibitorMembersData<WellaLixForm>?,
    val communityId: String,
    val theme: ThemeData,
    val translationLanguages: List<String>?,
    val homePageId: String?,
    // The event query answers none yet; EventsRepository keeps them for getFavoriteEventIds.
    val eventIds: List<String>? = null,
    // The signed-in user's person in the event, who accepts its user terms.
    val eventPersonId: String? = null,
)

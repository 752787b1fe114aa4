/*
 * Turns an event query result into EventDomainData. The single convert method hands each nested
 * part to an injected converter: type, banner, location, sponsors, registration settings, views
 * and layout, ads, user terms, qualification and theme. Data flows one way: the query's event goes
 * in, each sub-field passes through its converter, and the results fill one EventDomainData.
 * EventConverter itself holds only its injected converters, so calls need no particular order.
 */
package app.event

import com.dravono.apps.android.coreapi.EventQuery
import app.mapper.AddressConverter
import eventview.EventViewDomainDataConverter
import eventview.EventViewsLayoutConverter
import userterms.UserTermsDataConverter
import userterms.UserTermsResponseDataConverter
import sponsor.SponsorCategoryDataConverter
import qualification.EventExhibitorQualificationDataConverter
import banner.BannerConverter

/**
 * Every dependency is private except eventViewDataConverter, which outside code can read.
 */
class EventConverter(
    private val converter: LocationConverter,
    // The side menu reads an event's views with the same converter (EventWithCommunitiesConverter).
    val eventViewDataConverter: EventViewDomainDataConverter,
    private val registrationSettingsConverter: RegistrationSettingsConverter,
    private val typeConverter: EventTypeMapper,
    private val eventAdvertisementDataConverter: AdvertisementConverter,
    private val userTermsDataConverter: UserTermsDataConverter,
    private val userTermsResponseDataConverter: UserTermsResponseDataConverter,
    private val eventViewsLayoutConverter: EventViewsLayoutConverter,
    private val sponsorCategoryDataConverter: SponsorCategoryDataConverter,
    private val bannerDataConverter: BannerConverter,
    private val eventThemeConverter: ThemeDataConverter,
    private val addressConverter: AddressConverter,
    private val eventExhibitorQualificationDataConverter: EventExhibitorQualificationDataConverter,
) {
    /**
     * Registration settings, contents and community are read without null checks, while optional
     * parts fall back to defaults as described below.
     */
    fun convert(data: EventQuery.Event): EventDomainData {
        // Nullable parts fall back differently. Missing ticketTypes counts as 0, and missing
        // advertisements, user terms or term responses become empty lists, but missing
        // translationLanguages stays null. mapNotNull drops views and ads whose converters return
        // null, such as an ad with none of its three sub-fragments. filterNotNull removes null
        // sponsor categories before mapping. isScanningBadgesAllowed is false when there is no
        // eventPerson.
        return EventDomainData(
            id = data.id,
            title = data.title,
            timezone = data.timezone,
            type = typeConverter.mapEventType(data.type),
            slug = data.slug,
            beginsAt = data.beginsAt,
            endsAt = data.endsAt,
            bannerUrl = data.bannerUrl,
            banner = data.banner?.bannerFragment?.let(bannerDataConverter::convert),
            htmlDescription = data.htmlDescription,
            twitterHashtag = data.twitterHashtag,
            userStatusData = data.userStatus?.let {
                // Built only when userStatus is present; otherwise userStatusData is null.
                UserStatusData(
                    isAdmin = it.isAdmin,
                    isAttending = it.isAttending
                )
            },
            location = converter.convert(data.address?.address?.let(addressConverter::convert), data.latitude, data.longitude),
            sponsorCategories = data.sponsorsByCategory.filterNotNull().map(sponsorCategoryDataConverter::convert),
            registrationSettings = registrationSettingsConverter.convert(data.registrationSettings.registrationSettings),
            numberOfTicketTypes = (data.ticketTypes ?: emptyList()).size,
            views = data.contents.views.mapNotNull { eventViewDataConverter.toEventViewDomainData(it.eventViewFragment) },
            viewsLayout = eventViewsLayoutConverter.toLayout(data.contents.viewsLayout),
            advertisements = (data.advertisements ?: emptyList()).mapNotNull { eventAdvertisementDataConverter.convert(it.eventAdvertisementFragment) },
            userTermsResponseId = data.eventPerson?.userTermAndConditionsResponse?.id,
            eventPersonId = data.eventPerson?.id,
            isScanningBadgesAllowed = data.eventPerson?.isScanningBadgesAllowed ?: false,
            userTerms = data.userTermsAndCondition?.map { userTermsDataConverter.convert(it.userTerm) } ?: emptyList(),
            userTermsResponses = data.eventPerson?.userTermAndConditionsResponse?.responses?.map { userTermsResponseDataConverter.convert(it.userTermResponse) } ?: emptyList(),
            exhibitorQualification = data.eventPerson?.eventLevelPerson?.let{
                // Runs only when both eventPerson and its eventLevelPerson exist. The event's own
                // id and slug are passed alongside the questions.
                eventExhibitorQualificationDataConverter.convert(
                    eventId = data.id,
                    eventSlug = data.slug,
                    qualificationQuestions = it.eventPersonWithQualificationQuestions
                )
            },
            communityId = data.community.id,
            theme = eventThemeConverter.convert(data.configuration),
            translationLanguages = data.translationLanguages?.map { it.rawValue },
            homePageId = data.homePage?.id
        )
    }
}

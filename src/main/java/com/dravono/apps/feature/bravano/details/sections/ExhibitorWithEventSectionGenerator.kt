/*
 * Collects every section for an event exhibitor from its sub-generators and returns them in a
 * fixed order. Most inputs come from eventInfo or the exhibitor's top-level fields, the event id
 * feeds the members and advertisement sections, and the timezone reaches only the open meetings
 * section. The open meetings section is also handed to the info builder, so it must be built
 * first.
 */
package com.dravono.apps.feature.bravano.details.sections

import com.dravono.apps.core.data.model.timezone.TimezoneSetting
import com.dravono.apps.feature.bravano.details.model.MeetingsSection
import com.dravono.apps.feature.bravano.details.model.CustomFieldSection
import com.dravono.apps.feature.bravano.details.model.DocumentsSection
import com.dravono.apps.feature.bravano.details.model.MeetingSection
import com.dravono.apps.feature.bravano.details.model.ProductSection
import com.dravono.apps.feature.bravano.details.model.SectionItem
import com.dravono.apps.feature.bravano.details.model.SocialMediaSection
import app.exhibitor.Exhibitor

/**
 * Builds the sections for an exhibitor inside an event. Beyond the standalone set, this adds open
 * and booked meetings, linked bravano and an advertisement.
 */
class ExhibitorWithEventSectionGenerator(
    private val advertisementGenerator: AdvertisementSectionGenerator,
    private val contactDetailsGenerator: ContactDetailsGenerator,
    private val detailsGenerator: DetailsGenerator,
    private val documentGenerator: DocumentGenerator,
    private val exhibitorFieldsGenerator: ExhibitorFieldsGenerator,
    private val linkedBravanoGenerator: LinkedBravanoGenerator,
    private val meetingGenerator: MeetingGenerator,
    private val membersGenerator: ExhibitorMembersGenerator,
    private val onDemandProgramGenerator: ProgramSectionGenerator,
    private val productsGenerator: ProductSectionGenerator,
    private val programSectionGenerator: ProgramsSectionConverter,
    private val socialMediaGenerator: SocialNetworksSectionConverter,
    private val infoGenerator: InfoSectionGenerator,
) {

    suspend fun generate(exhibitor: Exhibitor.EventExhibitor, timezoneSetting: TimezoneSetting): List<SectionItem> {
        // Members are resolved with the event id, where the standalone path uses the community id
        // instead.
        val membersSection: SectionItem? = membersGenerator.generateMembersSectionForEvent(
            members = exhibitor.members,
            eventId = exhibitor.eventId,
        )

        val productSections: List<ProductSection> = productsGenerator.generateBookedProductSections(
            exhibitor = exhibitor,
        )

        // The same eventInfo.customFields list also reaches DetailsGenerator for the details
        // section; here it goes to the sectioned generator instead.
        val exhibitorCustomFieldsSections: List<CustomFieldSection> =
            exhibitorFieldsGenerator.generate(exhibitor.eventInfo.customFields)

        val documentsSection: DocumentsSection? = documentGenerator.generate(
            documents = exhibitor.eventInfo.documents,
        )
        val bookedMeetings: MeetingsSection? = meetingGenerator.generateBookedMeetingListSectionWrapper(
            exhibitor = exhibitor,
        )

        // noBookedMeetings is true when the exhibitor's meeting list is empty, and the zone id
        // from timezoneSetting is the only use of the timezone in this method.
        val meetingSection: MeetingSection? = meetingGenerator.createOpenMeetingsSection(
            exhibitor = exhibitor,
            noBookedMeetings = exhibitor.meetings.isEmpty(),
            currentTimeZoneId = timezoneSetting.zoneId,
        )

        val linkedBravanoSection = linkedBravanoGenerator.createLinkedBravanoSection(
            linkedBravano = exhibitor.eventInfo.linkedBravano,
        )

        val programSection = programSectionGenerator.convert(
            exhibitor.programs,
        )

        val advertisementSection = advertisementGenerator.createSection(
            advertisements = exhibitor.eventInfo.advertisements,
            eventId = exhibitor.eventId,
        )

        val onDemandProgramSection = onDemandProgramGenerator.generateProgramsSection(
            programs = exhibitor.onDemandPrograms,
        )

        // Needs meetingSection from above, so this call has to stay after
        // createOpenMeetingsSection.
        val infoSection = infoGenerator.createInfoSection(exhibitor, meetingSection)

        // Always non-null, so the details section appears in every result.
        val detailsSection = detailsGenerator.generate(exhibitor = exhibitor)

        val socialNetworksSection: SocialMediaSection? =
            socialMediaGenerator.convert(exhibitor.info.socialNetworks)

        val contactDetailsSection = contactDetailsGenerator.createContactDetails(
            exhibitor = exhibitor.info,
        )

        // This order is the order returned, and filterNotNull removes absent sections without
        // leaving gaps; for example, with no open or booked meetings the details section directly
        // follows the info section.
        return buildList {
            add(infoSection)
            add(meetingSection)
            add(bookedMeetings)
            add(detailsSection)
            addAll(exhibitorCustomFieldsSections)
            add(socialNetworksSection)
            add(contactDetailsSection)
            add(documentsSection)
            // Every booked product section goes between documents and members, in the order
            // productsGenerator returned them.
            addAll(productSections)
            add(membersSection)
            add(linkedBravanoSection)
            add(programSection)
            add(onDemandProgramSection)
            add(advertisementSection)
        }.filterNotNull()
    }
}

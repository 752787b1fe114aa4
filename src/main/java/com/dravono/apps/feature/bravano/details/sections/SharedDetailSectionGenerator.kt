/*
 * Builds the sections for a standalone exhibitor and returns them in a fixed order. It shares most
 * sub-generators with the event version but has no meetings, linked bravano or advertisement. It
 * reads documents and custom fields from the exhibitor itself rather than from event info.
 */
package com.dravono.apps.feature.bravano.details.sections

import com.dravono.apps.feature.bravano.details.model.ContactDetailsSection
import com.dravono.apps.feature.bravano.details.model.DetailsSection
import com.dravono.apps.feature.bravano.details.model.DocumentsSection
import com.dravono.apps.feature.bravano.details.model.ProductSection
import com.dravono.apps.feature.bravano.details.model.SectionItem
import com.dravono.apps.feature.bravano.details.model.SocialMediaSection
import app.exhibitor.Exhibitor

class SharedDetailSectionGenerator(
    private val contactDetailsGenerator: ContactDetailsGenerator,
    private val detailsGenerator: DetailsGenerator,
    private val socialMediaGenerator: SocialNetworksSectionConverter,
    private val infoGenerator: InfoSectionGenerator,
    private val documentGenerator: DocumentGenerator,
    private val exhibitorFieldsGenerator: ExhibitorFieldsGenerator,
    private val productsGenerator: ProductSectionGenerator,
    private val membersGenerator: ExhibitorMembersGenerator,
    private val programSectionGenerator: ProgramsSectionConverter,
    private val onDemandProgramGenerator: ProgramSectionGenerator
) {
    fun generate(
        exhibitor: Exhibitor.StandaloneExhibitor,
    ): List<SectionItem> {
        // Null is passed where the event version passes its meeting section, because standalone
        // bravano have no meetings.
        val infoSection = infoGenerator.createInfoSection(exhibitor, null)
        // Resolved by the exhibitor's communityId, where the event version passes the event id.
        val membersSection: SectionItem? = membersGenerator.generateMembersSection(
            members = exhibitor.members,
            communityId = exhibitor.communityId,
        )

        // Non-null, so the details section is always in the result.
        val detailsSection: DetailsSection = detailsGenerator.generate(exhibitor = exhibitor)
        val socialNetworksSection: SocialMediaSection? = socialMediaGenerator.convert(exhibitor.info.socialNetworks)
        val contactDetailsSection: ContactDetailsSection? = contactDetailsGenerator.createContactDetails(
            exhibitor.info,
        )
        val documentsSection: DocumentsSection? = documentGenerator.generate(
            documents = exhibitor.documents,
        )
        // exhibitor.customFields also went into DetailsGenerator above through its standalone
        // branch; here the same list becomes grouped sections.
        val exhibitorCustomFieldsSections = exhibitorFieldsGenerator.generate(exhibitor.customFields)
        // Uses the plain product sections, not the booked variant used for event bravano.
        val productSections: List<ProductSection> = productsGenerator.generateProductSections(
            exhibitor = exhibitor,
        )
        // Programs and on-demand programs come from the same exhibitor fields and generators as in
        // the event version.
        val programSection = programSectionGenerator.convert(
            programs = exhibitor.programs,
        )
        val onDemandProgramSection = onDemandProgramGenerator.generateProgramsSection(
            programs = exhibitor.onDemandPrograms,
        )
        // Keeps the same relative order as the event list, minus the meeting, linked bravano and
        // advertisement slots; filterNotNull drops sections that came back null, so with no
        // documents the products directly follow the contact details, or whatever entry comes
        // before them.
        val sections: List<SectionItem> = buildList {
            add(infoSection)
            add(detailsSection)
            addAll(exhibitorCustomFieldsSections)
            add(socialNetworksSection)
            add(contactDetailsSection)
            add(documentsSection)
            addAll(productSections)
            add(membersSection)
            add(programSection)
            add(onDemandProgramSection)
        }.filterNotNull()
        return sections
    }
}

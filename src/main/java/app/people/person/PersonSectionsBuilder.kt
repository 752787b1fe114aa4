/*
 * Assembles the ordered section list for a user's own profile in edit mode: general header,
 * about-me card, one card per titled custom-field section, then the details card. Custom fields
 * come only from the event-linked data and are grouped by the injected generator. The null-keyed
 * group feeds the about-me card, and the keyed groups feed buildCustomFieldSections.
 */
package app.people.person

import javax.inject.Inject

import app.customfields2.CustomFieldData
import app.customfields2.EditSection
import app.eventperson.domain.SelfCustomFieldsFromEventData
import app.eventperson.domain.SelfUserData
import com.dravono.apps.feature.people.person.AboutMeSection
import com.dravono.apps.feature.people.person.CustomFieldItem
import com.dravono.apps.feature.people.person.PersonSection
import com.dravono.apps.feature.people.person.generators.CustomFieldsGenerator
import com.dravono.apps.feature.people.person.generators.DetailsCardGenerator
import jalritec.CustomField
import kotlinx.collections.immutable.toImmutableList

class PersonSectionsBuilder @Inject constructor(
    private val selfGeneralSectionGenerator: PersonMapper,
    private val peopleCustomFieldsGenerator: CustomFieldsGenerator,
    private val detailsCardGenerator: DetailsCardGenerator
) {

    fun buildPersonSections(
        self: SelfUserData,
        customFieldsFromEventData: SelfCustomFieldsFromEventData?,
    ): List<PersonSection> {
        // With no event data or no custom fields the map stays null, which gives an about-me card
        // without fields and no custom-field cards.
        val customFields = customFieldsFromEventData?.eventPersonFields?.customFields

        val customFieldsBySection =
            customFields
                ?.let {
                    peopleCustomFieldsGenerator.getBasicCustomFieldsBySection(customFields,true)
                }

        val person = self.publicUser.publicPersonData

        return buildList<PersonSection> {
            add(selfGeneralSectionGenerator.mapPerson(person.data))

            // Fields without a section go into the "about me" card
            val about = customFieldsBySection?.get(null)?.toImmutableList()

            add(AboutMeSection(person.biography, about, isEditMode = true))

            addAll(buildCustomFieldSections(customFieldsBySection))

            val details = detailsCardGenerator.createFromDetails(
                self.personInterface,
                businessCardUrl = null,
                editMode = true
            )

            add(details)
        }
    }

    private fun buildCustomFieldSections(
        fieldsMap: Map<EditSection?, List<CustomField>>?
    ): List<CustomFieldItem> {
        // A null map yields no items. The null-key entry is skipped because its fields already
        // went into the about-me card, and the cards follow the map's iteration order.
        return (fieldsMap?.entries ?: emptySet())
            .mapNotNull { (keyBox, fields) ->
                keyBox?.let {
                    CustomFieldItem(
                        CustomFieldData(
                            EditSection(keyBox.id, keyBox.title),
                            fields.toImmutableList(),
                            true
                        )
                    )
                }
            }
    }
}

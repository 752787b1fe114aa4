/*
 * Builds the speakers card from one page of speaker records. It groups speakers by company name
 * and gives each group a header row followed by its converted person rows; the result is null when
 * the page has no items.
 */
package app.sessions.details

import app.mapper.PaginatedData
import app.people.converter.BasicPersonInfoConverter
import dm.EventPersonInfo
import app.resources.R
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.core.ui.adapter.person.PeopleCard
import com.dravono.apps.data.model.PersonContext
import com.dravono.apps.core.ui.adapter.person.PeopleListItem
import com.dravono.apps.core.ui.adapter.person.PersonGroup
import com.dravono.apps.feature.sessions.details.PeopleSectionWrapper

class SpeakerSectionGenerator(
    private val stringResourceProvider: StringResourceProvider,
    private val basicPersonInfoConverter: BasicPersonInfoConverter,
) {

    /**
     * Speakers with no company name form one group titled with the localSpeakers string. Groups
     * keep first-seen order, so speakers A at company X, B with none and C at X give rows: X, A,
     * C, the speakers header, B.
     */
    fun createSpeakersSection(
        people: PaginatedData<EventPersonInfo>,
        personContext: PersonContext,
    ): PeopleSectionWrapper? {

        // One header row per company, followed by that company's speakers
        return people.items.groupBy { it.companyName }.flatMap { (companyName, items) ->

            val title = companyName ?: stringResourceProvider.getString(R.string.localSpeakers)

            val items = buildList {
                add(PeopleListItem.HeaderRow(text = title))
                addAll(items.map {PeopleListItem.PersonRow(
                    basicPersonInfoConverter.convert(it, personContext)
                ) })
            }
            items
        }.nullIfEmptyCollection()?.let {
            // totalCount is the page's total, not the size of members, which also holds header
            // rows: three speakers at two companies give five rows.
            PeopleSectionWrapper(
                wrapped = PeopleCard(
                    title = null,
                    members = it,
                    totalCount = people.pageInfo.totalCount,
                    identifier = PersonGroup.SPEAKERS
                )
            )

        }
    }
}

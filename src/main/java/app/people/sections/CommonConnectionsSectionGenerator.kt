/*
 * Turns a page of common connections into a profile card section by converting each user into a
 * person row. It returns null instead of a section when nullIfEmptyCollection yields null for the
 * mapped rows.
 */
package app.people.sections

import javax.inject.Inject

import app.eventperson.domain.BasePublicUserData
import app.mapper.PaginatedData
import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.core.ui.adapter.person.PeopleCard
import com.dravono.apps.core.ui.adapter.person.PeopleListItem
import com.dravono.apps.feature.people.PeopleRes
import com.dravono.apps.feature.people.person.CommonConnectionsSection
import users.PersonConverter

class CommonConnectionsSectionGenerator @Inject constructor(
    private val simpleUserConverter: PersonConverter
) {

    fun generate(commonConnections: PaginatedData<BasePublicUserData>): CommonConnectionsSection? {
        return commonConnections
            .items
            .map { simpleUserConverter.convert(it).let { user -> PeopleListItem.PersonRow(user) } }
            .nullIfEmptyCollection()
            ?.let {
                // The card's count comes from pageInfo.totalCount rather than from the row list,
                // so it can exceed the rows shown: 3 items with totalCount 12 give 3 rows and a
                // count of 12.
                CommonConnectionsSection(
                    PeopleCard(
                        PeopleRes.commonConnectionsTitle,
                        it,
                        commonConnections.pageInfo.totalCount
                    )
                )
            }
    }
}

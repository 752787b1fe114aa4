/*
 * Builds the linked sessions card: the page's sessions are converted to UI programs, the first ten
 * are grouped under headers, and the card reports the page's total.
 */
package app.sessions.details

import app.mapper.PaginatedData
import app.program.list.ProgramCard
import app.program.list.SessionDomainToUiDataConverter
import session.Session
import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.feature.sessions.details.SessionsSection

class LinkedProgramSectionGenerator(
    private val listWithGroupHeadersGenerator: ListWithGroupHeadersGenerator,
    private val sessionDomainToUiDataConverter: SessionDomainToUiDataConverter,
) {

    companion object {
        // Maximum number of linked sessions rendered in the section
        private const val SHORT_LIST_SIZE = 10
    }

    fun createLinkedProgramSection(
        sessionsPaginatedData: PaginatedData<Session>?,
    ): SessionsSection? {
        val items = sessionsPaginatedData?.items?.nullIfEmptyCollection() ?: return null
        val uiData = items.map { sessionDomainToUiDataConverter.convert(it) }
        // Headers are forced on, so linked sessions that all share one group still show that
        // group's title.
        val withGroupHeaders = listWithGroupHeadersGenerator.createGroupedList(
            programs = uiData.take(SHORT_LIST_SIZE),
            showGroupHeaderEvenIfSingleGroup = true,
        )
        val totalCount = sessionsPaginatedData.pageInfo.totalCount

        return SessionsSection(
            card = ProgramCard(
                header = null,
                program = withGroupHeaders,
                totalCount = totalCount,
                hasMore = totalCount > SHORT_LIST_SIZE,
            )
        )
    }
}

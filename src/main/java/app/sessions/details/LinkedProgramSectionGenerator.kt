package app.sessions.details

import app.mapper.PaginatedData
import app.program.list.ProgramCard
import app.program.list.SessionDomainToUiDataConverter
import app.sessions.domain.Session2
import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.feature.sessions.details.ProgramSectionItem

class LinkedProgramSectionGenerator(
    private val listWithGroupHeadersGenerator: ListWithGroupHeadersGenerator,
    private val sessionDomainToUiDataConverter: SessionDomainToUiDataConverter,
) {

    companion object {
        // Maximum number of linked sessions rendered in the section
        private const val SHORT_LIST_SIZE = 10
    }

    fun createLinkedProgramSection(
        sessionsPaginatedData: PaginatedData<Session2>?,
    ): ProgramSectionItem? {
        // Null data or an empty page yields no section.
        val items = sessionsPaginatedData?.items?.nullIfEmptyCollection() ?: return null
        val uiData = items.map { sessionDomainToUiDataConverter.convert(it) }
        // Only the first SHORT_LIST_SIZE sessions are grouped, and headers are forced even when
        // all share one group.
        val withGroupHeaders = listWithGroupHeadersGenerator.createGroupedList(
            programs = uiData.take(SHORT_LIST_SIZE),
            showGroupHeaderEvenIfSingleGroup = true,
        )
        // hasMore compares the pagination total, not the loaded count: a total of 12 shows 10
        // sessions with hasMore true.
        val totalCount = sessionsPaginatedData.pagination.total

        return ProgramSectionItem(
            programCard = ProgramCard(
                header = null,
                programs = withGroupHeaders,
                totalCount = totalCount,
                hasMore = totalCount > SHORT_LIST_SIZE,
            )
        )
    }
}

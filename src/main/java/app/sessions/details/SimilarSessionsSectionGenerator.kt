package app.sessions.details

import app.program.list.ProgramCard
import app.program.list.ProgramSimilarity
import app.program.list.SessionDomainToUiDataConverter
import app.resources.R
import app.sessions.domain.Session2
import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.feature.sessions.details.ProgramSectionItem

class SimilarSessionsSectionGenerator(
    private val sessionDomainToUiDataConverter: SessionDomainToUiDataConverter,
) {

    fun createSimilarSessionsSection(
        programs: List<Session2>,
    ): ProgramSectionItem? {
        // The return null inside the arguments leaves the function before anything is built, so an
        // empty list gives no section. All sessions are shown, hence hasMore is false.
        return ProgramSectionItem(
            programCard = ProgramCard(
                header = R.string.localSimilarSessions,
                cardType = ProgramSimilarity.SIMILAR,
                programs = programs.nullIfEmptyCollection()
                    ?.map { sessionDomainToUiDataConverter.convert(it) }
                    ?: return null,
                totalCount = programs.size,
                hasMore = false
            )
        )
    }
}

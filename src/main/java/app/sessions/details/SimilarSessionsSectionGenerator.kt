/*
 * Builds the similar sessions card with no cap on its size, so totalCount equals the list size and
 * hasMore is always false.
 */
package app.sessions.details

import app.program.list.ProgramCard
import app.program.list.ProgramSimilarity
import app.program.list.SessionDomainToUiDataConverter
import app.resources.R
import session.Session
import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.feature.sessions.details.SessionsSection

class SimilarSessionsSectionGenerator(
    private val sessionDomainToUiDataConverter: SessionDomainToUiDataConverter,
) {

    fun createSimilarSessionsSection(
        programs: List<Session>,
    ): SessionsSection? {
        // The elvis return inside the argument list exits with null before the SessionsSection is
        // built whenever there are no sessions.
        return SessionsSection(
            card = ProgramCard(
                header = R.string.localSimilarSessions,
                type = ProgramSimilarity.SIMILAR,
                program = programs.nullIfEmptyCollection()
                    ?.map { sessionDomainToUiDataConverter.convert(it) }
                    ?: return null,
                totalCount = programs.size,
                hasMore = false
            )
        )
    }
}

/*
 * Turns a page of sessions into a program card section with a fixed header and on-demand format.
 * It returns null when the page is absent or holds no sessions.
 */
package com.dravono.apps.feature.bravano.details.sections

import com.dravono.apps.core.ui.adapter.program.ProgramFormat
import com.dravono.apps.feature.bravano.ExhibitorResources
import com.dravono.apps.feature.bravano.details.model.ProgramSection
import app.mapper.PaginatedData
import app.program.list.ProgramCard
import app.program.list.SessionDomainToUiDataConverter
import session.Session

class ProgramSectionGenerator(
    private val sessionDomainToUiDataConverter: SessionDomainToUiDataConverter,
) {

    fun generateProgramsSection(programs: PaginatedData<Session>?): ProgramSection? {
        if (programs == null) {
            return null
        }
        // The return inside let exits only the lambda, so an empty mapped list leaves the result
        // null. The total and hasMore come from the page info, not from the mapped list.
        val sessions = programs.items.map { session ->
            sessionDomainToUiDataConverter.convert(session)
        }.let {
            if (it.isEmpty()) {
                return@let null
            }
            ProgramSection(
                data = ProgramCard(
                    header = ExhibitorResources.PROGRAMS_TITLE,
                    program = it,
                    totalCount = programs.pageInfo.totalCount,
                    hasMore = programs.pageInfo.hasNextPage,
                    programFormat = ProgramFormat.ON_DEMAND,
                ),
            )
        }
        return sessions
    }
}

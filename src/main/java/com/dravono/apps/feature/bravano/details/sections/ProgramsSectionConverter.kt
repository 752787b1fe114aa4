/*
 * Turns one page of sessions into an optional programs section: each session goes through the
 * injected converter, and the resulting list, with the page's total count and next-page flag,
 * fills one card under the programs header.
 */
package com.dravono.apps.feature.bravano.details.sections

import com.dravono.apps.feature.bravano.ExhibitorResources
import com.dravono.apps.feature.bravano.details.model.ProgramSection
import app.mapper.PaginatedData
import app.program.list.ProgramCard
import app.program.list.SessionDomainToUiDataConverter
import session.Session

class ProgramsSectionConverter(private val sessionDomainToUiDataConverter: SessionDomainToUiDataConverter) {

  fun convert(programs: PaginatedData<Session>?): ProgramSection? {
    if (programs == null) return null

    return programs.items.map(sessionDomainToUiDataConverter::convert).let { sessions ->
      if (sessions.isNotEmpty()) {
        ProgramSection(
          ProgramCard(
            header = ExhibitorResources.programsHeader,
            program = sessions,
            totalCount = programs.pageInfo.totalCount,
            hasMore = programs.pageInfo.hasNextPage,
            identifier = sessions.hashCode().toString()
          )
        )
      } else null
    }
  }

}

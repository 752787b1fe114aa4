package com.dravono.apps.feature.community.details

import app.community.Summary
import remote.model.SummaryInfo

class CommunityEventMapper {

    /**
     * Copies the four totals one to one, with no defaults or checks added.
     */
    fun map(info: SummaryInfo): Summary =
        Summary(
            totalAttendees = info.totalAttendees,
            totalSpeakers = info.totalSpeakers,
            totalConnections = info.totalConnections,
            totalBravano = info.totalBravano)
}

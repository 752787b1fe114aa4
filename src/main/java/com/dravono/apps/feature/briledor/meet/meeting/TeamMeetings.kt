/*
 * List item holding a team meetings link, possibly null, and count.
 */
package com.dravono.apps.feature.briledor.meet.meeting

data class TeamMeetings(
    val meetingsUrl: String? = null,
    val meetingsCount: Int = 0,
) : ListItem()

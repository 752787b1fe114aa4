/*
 * Pairs a PersonProfile with a UserMeetingData so both travel as one value.
 */
package com.dravono.apps.feature.people.person

internal data class PersonProfileWithMeetingData(
        val personProfile: PersonProfile,
        val userMeetingData: UserMeetingData
)

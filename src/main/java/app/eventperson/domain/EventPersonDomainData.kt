/*
 * Person model for one event. It fills the profile, field, exhibitor and session lists shared
 * through PersonDomainData, and adds the event's basic data and the person's past meetings there.
 */
package app.eventperson.domain

import app.event.BasicEventData
import app.exhibitor.ExhibitorRef
import app.meeting.MeetingData
import exhibitor.FieldDefinition as CustomField
import session.Session

data class EventPersonDomainData(
    override val profile: EventPerson,
    override val fields: List<CustomField>,
    override val membersOnBravano: List<ExhibitorRef>,
    override val speakerOnPlannings: List<Session>,
    override val attendeeOnPlannings: List<Session>,
    val event: BasicEventData,
    val pastMeetings: List<MeetingData>
) : PersonDomainData()

package app.eventperson.domain

import app.exhibitor.ExhibitorRef
import exhibitor.FieldDefinition as CustomField
import session.Session

/**
 * A person's profile as seen in an event (EventPersonDomainData) or a community
 * (CommunityPersonData): their details, custom fields, exhibitors and sessions.
 */
sealed class PersonDomainData {
    abstract val profile: EventPerson
    abstract val fields: List<CustomField>
    abstract val membersOnBravano: List<ExhibitorRef>
    abstract val speakerOnPlannings: List<Session>
    abstract val attendeeOnPlannings: List<Session>
}

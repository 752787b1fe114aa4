/*
 * Holds a person's profile, custom fields, exhibitor memberships and speaker and attendee sessions
 * as a PersonDomainData subtype, adding the community's slug.
 */
package app.eventperson.domain

import app.exhibitor.ExhibitorRef
import exhibitor.FieldDefinition as CustomField
import session.Session

data class CommunityPersonData(
    override val profile: EventPerson,
    override val fields: List<CustomField>,
    override val membersOnBravano: List<ExhibitorRef>,
    override val speakerOnPlannings: List<Session>,
    override val attendeeOnPlannings: List<Session>,
    val communitySlug: String
) : PersonDomainData()

package app.eventperson.domain

import app.exhibitor.ExhibitorRef
import app.field.CustomField
import app.session.Session

/**
 * Event person shape for a community context, adding the slug of that community.
 */
data class CommunityPersonDomainData(
    override val profile: EventPerson,
    override val fields: List<CustomField>,
    override val membersOnBravano: List<ExhibitorRef>,
    override val speakerOnPlannings: List<Session>,
    override val attendeeOnPlannings: List<Session>,
    val communitySlug: String
) : EventPersonDomainData()

/*
 * Turns an EventPersonQuery result into a person domain model. When eventId is present, it builds
 * EventPersonDomainData from the at-event details; when eventId is null, it builds
 * CommunityPersonData from the community details. Each part (profile, event, meetings, fields,
 * sessions and exhibitors) is handed to an injected converter. Required nested parts are checked
 * with requireNotNull, which throws IllegalArgumentException instead of returning a partial model.
 */
package app.eventperson.domain

import com.dravono.apps.android.coreapi.EventPersonQuery
import app.event.BasicEventDataConverter
import app.event.ExhibitorConverter
import app.meeting.MeetingDataMapper
import app.field.FieldDomainConverter
import session.SessionDetailsConverter

class EventPersonDomainConverter(
    private val meetingDetailsQueryConverter: MeetingDataMapper,
    private val fieldDomainConverter: FieldDomainConverter,
    private val basicEventDataConverter: BasicEventDataConverter,
    private val profileDomainDataConverter: EventPersonConverter,
    private val exhibitorSummaryConverter: ExhibitorConverter,
    private val sessionDetailsApiToDomainModelConverter: SessionDetailsConverter
) {
    // Without an event id the person is resolved at community level.
    fun convert(apiModel: EventPersonQuery.Data, eventId: String?) = eventId?.let {
        // With an event id, the at-event block must be present; if it is missing, the call throws
        // rather than falling back to the community branch.
        with(requireNotNull(apiModel.profile.eventPersonDetailsAtEvent)) {
            // withEvent holds the per-event data (visibility, meetings, fields, plannings and
            // members), so it must also be non-null.
            val eventDetails = requireNotNull(withEvent)
            // The profile takes connectionInfo from the at-event block but takes guest visibility
            // from the per-event part.
            EventPersonDomainData(
                profile = profileDomainDataConverter.toEventPersonAtEvent(
                    apiModel.profile,
                    connectionInfo,
                    eventDetails.visibleToTheGuest
                ),
                event = with(requireNotNull(apiModel.event)) { basicEventDataConverter.convert(this@with.eventBasicInfo) },
                pastMeetings = eventDetails.pastMeetings?.map {
                    // A null pastMeetings list becomes an empty list, and fields the field
                    // converter maps to null are dropped.
                    meetingDetailsQueryConverter.convertMeeting(it.meeting)
                } ?: listOf(),
                fields = eventDetails.fields.mapNotNull { of -> fieldDomainConverter.convert(of.fieldUnion) },
                speakerOnPlannings = eventDetails.speakerOnPlannings.map {
                    // Speaker and attendee sessions both require the session's event part and pass
                    // eventId through to the event-aware session conversion.
                    sessionDetailsApiToDomainModelConverter.convert(
                        it.sessionBasicInfoWithEvent.sessionBasicInfo,
                        requireNotNull(it.sessionBasicInfoWithEvent.withEvent).sessionWithEvent,
                        eventId
                    )
                },
                attendeeOnPlannings = eventDetails.attendeeOnPlannings.map {
                    sessionDetailsApiToDomainModelConverter.convert(
                        it.sessionBasicInfoWithEvent.sessionBasicInfo,
                        requireNotNull(it.sessionBasicInfoWithEvent.withEvent).sessionWithEvent,
                        eventId
                    )
                },
                membersOnBravano = eventDetails.memberOnBravano.orEmpty().map {
                    // A null member list is treated as empty, and a missing event-level exhibitor
                    // part is passed on as null.
                    exhibitorSummaryConverter.convert(
                        it.basicEventExhibitorInfo.basicExhibitorInfo,
                        it.basicEventExhibitorInfo.withEvent?.basicExhibitorWithEvent,
                        eventId
                    )
                }
            )
        }
    } ?: with(requireNotNull(apiModel.profile.eventPersonDetailsAtCommunity)) {
        // In the community branch, a missing community block also throws. Exhibitors are converted
        // with no event data (null, null), and sessions use the single-argument community
        // conversion.
        CommunityPersonData(
            profile = profileDomainDataConverter.toEventPersonAtCommunity(
                apiModel.profile,
                connectionInfo,
                visibleToTheGuest = visibleToTheGuest
            ),
            fields = this.fields.mapNotNull { of -> fieldDomainConverter.convert(of.fieldUnion) },
            membersOnBravano = this.memberOnBravano.map {
                exhibitorSummaryConverter.convert(it.basicExhibitorInfo, null, null)
            },
            speakerOnPlannings = this.speakerOnPlannings.map {
                sessionDetailsApiToDomainModelConverter.convert(it.sessionBasicInfoWithCommunity)
            },
            attendeeOnPlannings = this.attendeeOnPlannings.map {
                sessionDetailsApiToDomainModelConverter.convert(it.sessionBasicInfoWithCommunity)
            },
            communitySlug = this.community.slug
        )
    }
}

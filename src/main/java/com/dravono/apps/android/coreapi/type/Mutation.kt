/*
 * Describes the root Mutation type for Apollo. The type property carries the GraphQL name, and
 * each other property is a CompiledArgumentDefinition that names one argument of one mutation
 * field. Each property name is two underscores, the field name, an underscore and then the
 * argument. The Builder string holds the argument's schema name, so __Core_createMeeting_slotId
 * names slotId. Every builder sets nothing but the name, so no type, default or nullability is
 * recorded here. All properties are created together when the companion object is first
 * initialised.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Mutation {
  companion object {
    /**
     * Names the root Mutation object and declares no interfaces.
     */
    val type: ObjectType = ObjectType.Builder(name = "Mutation").build()

    /**
     * Eight properties in this object carry the name input, one each for
     * Core_setUserTermsAgreement, Core_updateUser, Core_createUploadUrl, Core_updateExhibitor,
     * Core_updateConnection, Core_sendConnectionRequest, Core_addReplyToForm and
     * Core_createContact. They are separate instances, so editing one never renames the others.
     */
    val __Core_setUserTermsAgreement_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "input").build()

    /**
     * This is the only argument defined for Core_setPassword. Because the builder records just the
     * name, nothing here says whether the argument is required.
     */
    val __Core_setPassword_password: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "password").build()

    val __Core_updateUser_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "input").build()

    val __Core_createUploadUrl_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "input").build()

    /**
     * Core_loginWithSecret and Core_resetAndLogin below use the same pair of names, key and
     * secret, but as four separate objects.
     */
    val __Core_loginWithSecret_key: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "key").build()

    val __Core_loginWithSecret_secret: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "secret").build()

    val __Core_resetAndLogin_key: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "key").build()

    val __Core_resetAndLogin_secret: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "secret").build()

    /**
     * Core_registerPushToken takes token and packageName. Core_unregisterPushToken below takes
     * only token, through its own definition.
     */
    val __Core_registerPushToken_token: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "token").build()

    val __Core_registerPushToken_packageName: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "packageName").build()

    val __Core_unregisterPushToken_token: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "token").build()
    /**
     * Core_markNotificationsAsRead has a single argument, ids, which uses the plural form.
     */
    val __Core_markNotificationsAsRead_ids: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "ids").build()
    /**
     * Bookmark toggles pair an item id with eventId: planningId here, exhibitorId for
     * Core_toggleExhibitorBookmark, and productId for Core_toggleProductBookmark, whose properties
     * list productId before eventId.
     */
    val __Core_togglePlanningBookmark_planningId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "planningId").build()
    val __Core_togglePlanningBookmark_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()

    /**
     * Core_joinPublicEvent and Core_joinPublicEventAsAdmin each get their own eventId definition
     * even though the names match.
     */
    val __Core_joinPublicEvent_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()

    val __Core_joinPublicEventAsAdmin_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    /**
     * Core_ratePlanning has four definitions: planningId, eventId, grade and comment. Nothing here
     * marks comment or any other argument as optional.
     */
    val __Core_ratePlanning_planningId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "planningId").build()
    val __Core_ratePlanning_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_ratePlanning_grade: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "grade").build()
    val __Core_ratePlanning_comment: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "comment").build()
    /**
     * Core_updateMeetingParticipant takes participantId and going. This differs from
     * Core_updateMeetingParticipants below, which takes meetingId and participantIds; the two
     * field names differ by one letter.
     */
    val __Core_updateMeetingParticipant_participantId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "participantId").build()
    val __Core_updateMeetingParticipant_going: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "going").build()
    /**
     * Seven separate definitions in this object carry meetingId: for cancelling, marking not held,
     * sending feedback, joining the roundtable, updating, updating participants and rescheduling.
     */
    val __Core_cancelMeeting_meetingId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "meetingId").build()
    val __Core_markMeetingAsNotHeld_meetingId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "meetingId").build()
    val __Core_sendFeedbackOnMeeting_meetingId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "meetingId").build()
    val __Core_sendFeedbackOnMeeting_rating: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "rating").build()
    val __Core_joinMeetingRoundtable_meetingId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "meetingId").build()

    /**
     * Core_joinPlanningRoundtable takes planningId, whereas Core_joinMeetingRoundtable above takes
     * meetingId.
     */
    val __Core_joinPlanningRoundtable_planningId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "planningId").build()
    val __Core_updateMeeting_meetingId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "meetingId").build()
    val __Core_updateMeeting_description: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "description").build()
    val __Core_updateMeetingParticipants_meetingId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "meetingId").build()
    val __Core_updateMeetingParticipants_participantIds: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "participantIds").build()
    val __Core_toggleExhibitorBookmark_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_toggleExhibitorBookmark_exhibitorId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "exhibitorId").build()
    val __Core_updateExhibitor_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_updateExhibitor_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "input").build()
    /**
     * Core_updatePersonMeetingSlots takes four arguments: eventId, slotIds, timeRange and
     * isAvailable.
     */
    val __Core_updatePersonMeetingSlots_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_updatePersonMeetingSlots_slotIds: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "slotIds").build()
    val __Core_updatePersonMeetingSlots_timeRange: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "timeRange").build()
    val __Core_updatePersonMeetingSlots_isAvailable: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "isAvailable").build()
    /**
     * Core_createMeeting defines six names and Core_rescheduleMeeting below defines five. Both
     * share slotId, placeId, description and message; the first adds eventId and guestIds, and the
     * second adds meetingId.
     */
    val __Core_createMeeting_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_createMeeting_guestIds: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "guestIds").build()
    val __Core_createMeeting_slotId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "slotId").build()
    val __Core_createMeeting_placeId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "placeId").build()
    val __Core_createMeeting_description: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "description").build()
    val __Core_createMeeting_message: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "message").build()
    val __Core_rescheduleMeeting_meetingId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "meetingId").build()
    val __Core_rescheduleMeeting_slotId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "slotId").build()
    val __Core_rescheduleMeeting_placeId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "placeId").build()
    val __Core_rescheduleMeeting_description: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "description").build()
    val __Core_rescheduleMeeting_message: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "message").build()
    /**
     * Four request-handling fields each take one argument named id: Core_deleteConnectionRequest,
     * Core_acceptRequest, Core_declineRequest and Core_deleteMeetingRequest.
     */
    val __Core_deleteConnectionRequest_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "id").build()
    val __Core_acceptRequest_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "id").build()
    val __Core_declineRequest_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "id").build()
    val __Core_deleteMeetingRequest_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "id").build()

    /**
     * Core_updateConnection pairs userId with input, while Core_deleteConnection further down
     * takes personId instead.
     */
    val __Core_updateConnection_userId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "userId").build()
    val __Core_updateConnection_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "input").build()

    /**
     * Core_updateEventPerson takes eventPersonId and fields. Core_replyToQualifiersForm also has a
     * fields argument, with its own separate definition.
     */
    val __Core_updateEventPerson_eventPersonId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventPersonId").build()
    val __Core_updateEventPerson_fields: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "fields").build()

    val __Core_sendConnectionRequest_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "input").build()
    /**
     * Core_scanCode defines three arguments: code, eventId and connectionData.
     */
    val __Core_scanCode_code: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "code").build()
    val __Core_scanCode_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_scanCode_connectionData: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "connectionData").build()

    val __Core_toggleProductBookmark_productId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "productId").build()

    val __Core_toggleProductBookmark_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_deleteConnection_personId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "personId").build()
    /**
     * The event-level and community-level visibility updates both use isVisibleOnAppSearches, as
     * two distinct objects. One is paired with eventId and the other with communityId.
     */
    val __Core_updateMyVisibilityAtEventLevel_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_updateMyVisibilityAtEventLevel_isVisibleOnAppSearches: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "isVisibleOnAppSearches").build()
    val __Core_updateMyVisibilityAtCommunityLevel_communityId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "communityId").build()
    val __Core_updateMyVisibilityAtCommunityLevel_isVisibleOnAppSearches: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "isVisibleOnAppSearches").build()
    /**
     * Core_replyToQualifiersForm has four definitions: formId, connectionId, fields and
     * ignoreDeletedQuestions.
     */
    val __Core_replyToQualifiersForm_formId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "formId").build()
    val __Core_replyToQualifiersForm_connectionId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "connectionId").build()
    val __Core_replyToQualifiersForm_fields: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "fields").build()
    val __Core_replyToQualifiersForm_ignoreDeletedQuestions: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "ignoreDeletedQuestions").build()
    /**
     * Core_setUserTermsResponses takes eventPersonId plus two id lists, userTermIds and
     * acceptedUserTermIds.
     */
    val __Core_setUserTermsResponses_eventPersonId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventPersonId").build()
    val __Core_setUserTermsResponses_userTermIds: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "userTermIds").build()
    val __Core_setUserTermsResponses_acceptedUserTermIds: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "acceptedUserTermIds").build()
    val __Core_addReplyToForm_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "input").build()
    /**
     * Core_createOcrContact takes imageUrl alone. Core_createContact takes scannedCardUrl, input,
     * eventId and communityId.
     */
    val __Core_createOcrContact_imageUrl: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "imageUrl").build()
    val __Core_createContact_scannedCardUrl: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "scannedCardUrl").build()
    val __Core_createContact_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "input").build()
    val __Core_createContact_eventId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "eventId").build()
    val __Core_createContact_communityId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "communityId").build()
  }
}

package com.dravono.apps.feature.qualifiers

import com.dravono.apps.core.data.repository.ContentRepository2
import com.dravono.apps.core.data.repository.WellaLixRepository
import javax.inject.Inject

class QualificationFormDataRepository @Inject constructor(
    private val qualificationRepository: WellaLixRepository,
    private val userRepository: ContentRepository2
) {

    /**
     * Fetches the minimum data necessary to open the qualification form:
     * - the exhibitor state: no event when [eventId] is null, otherwise the members of the current exhibitor
     * - the basic data of the connection
     * - the info of the connection
     * */
    internal suspend fun fetchFormsAndContactInfo(eventId: String?, connectionId: String): QualificationFormData {
        // Without an event, basic data and info come from two separate calls.
        return if (eventId == null) {
            return QualificationFormData(
                exhibitorMembersData = EventExhibitorState.NoEvent,
                connectionData = qualificationRepository.getConnectionBasicData(connectionId),
                contactInfo = userRepository.getConnectionInfo(connectionId)
            )
        } else {
            // With an event, getPersonAnswers supplies both the exhibitor members and the
            // connection data, so getConnectionBasicData is skipped. Connection info is fetched in
            // both branches. The calls run one after another, and any failure propagates to the
            // caller.
            val personAnswers = qualificationRepository.getPersonAnswers(eventId, connectionId)
            QualificationFormData(
                exhibitorMembersData = EventExhibitorState.WithEvent(personAnswers.exhibitorMembers),
                connectionData = personAnswers.connectionData,
                contactInfo = userRepository.getConnectionInfo(connectionId)
            )
        }
    }
}

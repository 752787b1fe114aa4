/*
 * Stores an event's exhibitor qualification forms offline, or removes them when there is nothing
 * to keep. The input is mapped through ExhibitorMemberDataMapper, then either saved with the
 * current time as its added date or deleted by event id.
 */
package app.wellalix

import com.dravono.apps.core.common.DateProvider

import exhibitor.ExhibitorMembersData
import exhibitor.WellaLixForm

import ok.EventInfoDataSource
import ok.ExhibitorMembersData as StoredExhibitorMembers
import ok.OfflineWellaLixForms

class WellaLixFormsSyncer(
    private val offlineWellaLixFormsDao: EventInfoDataSource,
    private val dbConverter: ExhibitorMemberDataMapper,
    private val dateProvider: DateProvider,
) {

    suspend fun syncForms(eventId: String, exhibitorMemberData: ExhibitorMembersData<WellaLixForm>?) {
        val converted = exhibitorMemberData?.let {
            dbConverter.mapExhibitorMembers(exhibitorMemberData)
        }
        // Null covers both missing input and a mapped result that came back null, e.g. no enabled
        // members; either way, the event's stored forms are deleted.
        if (converted == null) {
            offlineWellaLixFormsDao.deleteEventInfo(eventId)
        } else {
            offlineWellaLixFormsDao.saveEventInfo(
                OfflineWellaLixForms(
                    eventId = eventId,
                    exhibitorData = StoredExhibitorMembers(converted),
                    addedDateTime = dateProvider.now(),
                )
            )
        }
    }
}

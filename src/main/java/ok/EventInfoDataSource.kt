/*
 * Suspending store for offline form data, read and deleted by event id.
 */
package ok

interface EventInfoDataSource {
    suspend fun getEventInfo(eventId:String): OfflineWellaLixForms?
    suspend fun saveEventInfo(info: OfflineWellaLixForms)
    suspend fun deleteEventInfo(eventId:String)
}

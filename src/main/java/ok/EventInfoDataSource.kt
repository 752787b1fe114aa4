package ok

interface EventInfoDataSource {
    /**
     * May return null, so callers must handle an event without saved info.
     */
    suspend fun getEventInfo(eventId:String): EventInfo?
    suspend fun saveEventInfo(info: EventInfo)
    suspend fun deleteEventInfo(eventId:String)
}

/** The offline forms' row is what the data source reads and writes. */
typealias EventInfo = OfflineWellaLixForms

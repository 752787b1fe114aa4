package meetings

/** The exhibitors and people whose common free slots are looked for. */
data class SlotSearchRequest(
    val exhibitorIds: List<String>,
    val participantIds: List<String>,
)

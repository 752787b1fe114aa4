package eventview

/** The event's feed view. */
data class FeedView(
    override val baseData: BaseViewData,
) : EventViewDetails()

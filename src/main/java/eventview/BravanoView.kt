package eventview

/** An exhibitor list view of the event. */
data class BravanoView(
    override val baseData: BaseViewData,
) : EventViewDetails()

package eventview

/** A people list view of the event. */
data class PeopleView(
    override val baseData: BaseViewData,
) : EventViewDetails()

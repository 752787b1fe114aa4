package eventview

/** A view that opens a web page. */
data class RedirectViewData(
    override val baseData: BaseViewData,
    val url: String,
    val viewType: RedirectViewType,
) : EventViewDetails()

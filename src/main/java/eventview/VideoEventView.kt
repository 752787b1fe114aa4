package eventview

/** A program (session list) view; displayMode is null when the API's mode is unknown. */
data class VideoEventView(
    override val baseData: BaseViewData,
    val displayMode: SessionDisplayMode?,
) : EventViewDetails()

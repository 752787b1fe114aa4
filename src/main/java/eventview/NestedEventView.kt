package eventview

/** A group of views; the views it holds name it by their groupId. */
data class NestedEventView(
    override val baseData: BaseViewData,
) : EventViewDomainData()

package eventview

/** A chat rooms view of the event. */
data class ChatRoomView(
    override val baseData: BaseViewData,
) : EventViewDetails()

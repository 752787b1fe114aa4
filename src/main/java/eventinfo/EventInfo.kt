package eventinfo

import java.io.Serializable

/** What the user chose in an event prompt: sign in for the event, or register for it. */
sealed class EventInfo : Serializable {
    data class Request(val eventId: String?) : EventInfo()

    data class RegisterPressed(val eventId: String) : EventInfo()
}

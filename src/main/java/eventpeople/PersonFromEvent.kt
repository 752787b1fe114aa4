package eventpeople

import app.eventperson.domain.BaseEventPersonData

/**
 * The user as a person of an event or community, and whether others may see that profile.
 */
data class PersonFromEvent(
    val isVisible: Boolean,
    val person: BaseEventPersonData,
)

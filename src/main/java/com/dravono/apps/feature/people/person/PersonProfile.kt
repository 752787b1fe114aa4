package com.dravono.apps.feature.people.person

import com.dravono.apps.feature.people.edit.EditableProfile
import app.meeting.MeetingData
import app.share.UrlSlug

data class PersonProfile(
    val cards: List<PersonSection>,
    val displayMeetingFeedbackHint: MeetingVisibility,
    val pastMeetingsToShow: List<MeetingData>? = null,
    val userMeetingData: UserMeetingData = UserMeetingData.Empty,
    val slug: UrlSlug? = null,
    val connectionInfoWithId: ConnectionInfo?,
    val userId: String?,
    val editableProfile: EditableProfile?,
    val showBlockMenu: Boolean = false
) {
    fun addCard(card: PersonSection): PersonProfile {
        // Stable sort by order: cards sharing an order keep insertion order, and adding a
        // second card of an existing order keeps both.
        return copy(cards = (cards + card).sortedWith(CardComparator()))
    }

    /**
     * Compare cards by order.
     */
    class CardComparator : Comparator<PersonSection> {
        override fun compare(o1: PersonSection, o2: PersonSection): Int {
            // Ascending, so lower orders come first: a hint card at -2 precedes past meetings
            // at 10.
            return compareValues(o1.order, o2.order)
        }
    }
}

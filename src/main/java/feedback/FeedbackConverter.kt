package feedback

import javax.inject.Inject

import app.meeting.MeetingRating

/**
 * A stored meeting rating as the rating the user gave: the server keeps the rating's value, 5 for
 * great and 1 for not great.
 */
class FeedbackConverter @Inject constructor() {
    fun convert(rating: Float): MeetingRating =
        MeetingRating.entries.minBy { kotlin.math.abs(it.value - rating) }
}

/*
 * Lists the outcomes that the rating dialog reports to its caller.
 */
package rating

sealed class RatingEvent {
    object NotNow : RatingEvent()
    object NiceGoing : RatingEvent()
    object Feedback : RatingEvent()
}

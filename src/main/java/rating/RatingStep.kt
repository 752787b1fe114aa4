/*
 * Names the two screens that the rating dialog moves between.
 */
package rating

sealed class RatingStep {
    object FirstStep : RatingStep()
    object SecondStep : RatingStep()
}

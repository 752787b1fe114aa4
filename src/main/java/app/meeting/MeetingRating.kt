/*
 * Meeting ratings, each with a numeric score: 5 for great and 1 for not great.
 */
package app.meeting

enum class MeetingRating(val value: Float) {
    GREAT(5f),
    NOT_GREAT(1f)
}

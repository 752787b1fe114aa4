/*
 * The app's meeting states; API DECLINED meetings arrive here as CANCELED.
 */
package app.meeting

enum class MeetingStatus {
    CONFIRMED,
    CANCELED,
    PENDING,
    NO_SHOW,
    RESCHEDULED,
    PAST,
    EXPIRED
}

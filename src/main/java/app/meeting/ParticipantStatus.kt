/*
 * The app's participant response states.
 */
package app.meeting

enum class ParticipantStatus {
    CONFIRMED,
    DECLINED,
    PENDING,
    NO_SHOW
}

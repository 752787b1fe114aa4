/*
 * Pair of flags recording admin rights and attendance.
 */
package app.event

data class UserStatusData(
    val isAdmin: Boolean,
    val isAttending: Boolean
)

/*
 * Flags for a user's request, connection, self and user status.
 */
package app.eventperson.domain

data class UserDetails(
    val hasReceivedRequest: Boolean,
    val hasSentRequest: Boolean,
    val isConnected: Boolean,
    val isSelf: Boolean,
    val isUser: Boolean,
)

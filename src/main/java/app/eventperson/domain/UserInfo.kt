/*
 * Bundles a user's pending connection requests with that user's details.
 */
package app.eventperson.domain

import app.request.ConnectionRequest

data class UserInfo(
    val pendingRequests: List<ConnectionRequest>,
    val userDetails: UserDetails
)

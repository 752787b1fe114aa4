/*
 * Combines view-click and group callbacks with sponsor, more and retry actions.
 */
package app.events.list

interface CommunityActions : ViewClickCallback, GroupActions {
    fun onSponsorClicked(sponsorId: String?)
    fun onMoreClicked()
    fun onRetry()
}

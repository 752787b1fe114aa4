/*
 * Which view the selection is in: list, community details or event details.
 */
package community

enum class SelectionMode {
    CommunityList,
    CommunityDetails,
    EventDetails,
}

/*
 * Stateless single instance marking a loading entry in a community list.
 */
package app.community

object LoadingItem : CommunityItem()

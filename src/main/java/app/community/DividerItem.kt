/*
 * Stateless single instance marking a divider between community list entries.
 */
package app.community

object DividerItem : CommunityItem()

/*
 * Stateless single instance standing for an empty community list entry.
 */
package app.community

object EmptyItem : CommunityItem()

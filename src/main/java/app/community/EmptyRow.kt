/*
 * Stateless single instance standing for an empty community page row.
 */
package app.community

object EmptyRow : CommunityRow()

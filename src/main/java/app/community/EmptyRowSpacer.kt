/*
 * Stateless single instance giving a spacer row on a community page.
 */
package app.community

object EmptyRowSpacer : CommunityRow()

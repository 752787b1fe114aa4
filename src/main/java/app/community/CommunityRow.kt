/*
 * Sealed parent for the kinds of row a community page can hold.
 */
package app.community

sealed class CommunityRow

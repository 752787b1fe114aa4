/*
 * Sealed parent for the kinds of entry a community list can hold.
 */
package app.community

sealed class CommunityItem

/*
 * Sealed base for member list entries: extended participants or the placeholder.
 */
package app.groupchat.details

sealed class GroupChatMember

/*
 * Sealed root type for chat list rows, so a when expression over its subclasses can be exhaustive
 * without an else branch.
 */
package chatlist

sealed class ChatListItem

/*
 * A single shared footer row of the chat list that carries no data, so every footer reference
 * points to the same instance.
 */
package chatlist

object ChatListFooter : ChatListItem()

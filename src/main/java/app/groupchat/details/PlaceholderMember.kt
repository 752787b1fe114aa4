/*
 * A singleton member entry with no participant data, so all placeholders are equal.
 */
package app.groupchat.details

object PlaceholderMember : GroupChatMember()

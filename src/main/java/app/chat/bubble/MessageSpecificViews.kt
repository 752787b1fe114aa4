/*
 * Sealed base for direction-specific views that bind switches on by subtype.
 */
package app.chat.bubble

sealed class MessageSpecificViews

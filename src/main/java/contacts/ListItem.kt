/*
 * Sealed root of the row kinds in the contact list.
 */
package contacts

sealed class ListItem

/*
 * Immutable value pairing a person group's id with its name.
 */
package app.event

data class EventPersonGroup(val id: String, val name: String)

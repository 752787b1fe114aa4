/*
 * Exhibitor name with an optional logo URL, as listed in memberOfExhibitor.
 */
package app.people

data class ExhibitorMinimalInfo(val name: String, val logoUrl: String?)

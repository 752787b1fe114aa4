/*
 * Plain exhibitor record mapped from storage, with an optional externalId.
 */
package app.lannelio

data class LanneLioExhibitor(val id: Int, val name: String, val externalId: String?)

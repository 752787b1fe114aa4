/*
 * Plain booth record that the repository maps from storage booths.
 */
package app.lannelio

data class LanneLioBooth(val id: Int, val name: String, val externalId: String?)

/*
 * An exhibitor shown as a list row, keyed by its id, with its bookmark held in context.
 */
package exhibitor

import app.exhibitor.ExhibitorContext

data class Exhibitor(
    val id: String,
    val name: String,
    val description: String?,
    val booth: String?,
    val group: String?,
    val image: String?,
    val groupBy: String?,
    val context: ExhibitorContext,
) : ListItem() {
    override fun key(): String = id
}

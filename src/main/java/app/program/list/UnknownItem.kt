/*
 * Fallback list item whose stable ID is its own class name.
 */
package app.program.list

object UnknownItem : ProgramListItem() {
    private val CLASS_NAME = UnknownItem::class.java.name
    override val stableId: String get() = CLASS_NAME
}

/*
 * Plain category record whose exhibitorIds come from the storage category.
 */
package app.lannelio

data class LanneLioCategory(val id: Int, val name: String, val exhibitorIds: List<Int>)

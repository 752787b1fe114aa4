/*
 * The single loading row, whose key is its own canonical class name.
 */
package exhibitor

object LoadingItem : ListItem() {
    private val TAG = LoadingItem::class.java.canonicalName!!
    override fun key() = TAG
}

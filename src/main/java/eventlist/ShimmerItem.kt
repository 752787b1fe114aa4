/*
 * Single shimmer row. Its id is the class name, so every shimmer in a list shares one id.
 */
package eventlist

internal object ShimmerItem : EventListItem() {
    override val id: String
        get() = ShimmerItem::class.java.name
}

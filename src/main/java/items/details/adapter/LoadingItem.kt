/*
 * Single row with no data, shown as a shimmer while details load.
 */
package items.details.adapter

object LoadingItem : BaseItem()

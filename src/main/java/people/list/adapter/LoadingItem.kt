/*
 * Single loading placeholder item whose id is its class's canonical name.
 */
package people.list.adapter

object LoadingItem : PeopleListItem() {
    override val id: String
        get() =  LoadingItem::class.java.canonicalName!!
}

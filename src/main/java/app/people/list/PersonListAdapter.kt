/*
 * Adapter that shows shimmer placeholder rows and person rows from one list of ListItem.
 * getItemViewType and onCreateViewHolder must agree on the codes 0 for placeholders and 1 for
 * persons. Each person row's click callback is onSinglePersonClicked, which rebuilds the profile
 * list from the current items when it is clicked.
 */
package app.people.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler.BaseListAdapter
import app.recycler.ShimmerViewHolder
import com.dravono.apps.core.ui.adapter.person.PersonRowViewHolder
import model.SimplePersonProfile
import com.dravono.apps.core.ui.utils.layoutInflater
import bindings.ListItemShimmerBinding

/**
 * Class adapter used to display a list of [ListItem] with profile of type [T] in a list.
 *
 * By default, the adapter provides a view holder for profile [ListItem.Person] and another one
 * for a placeholder [ListItem.PlaceholderItem].
 */
class PersonListAdapter<T : SimplePersonProfile, VH : PersonRowViewHolder<T>>(
    private val onPersonClicked: (listProfile: List<T>, position: Int) -> Unit,
    private val personProfileRowViewHolderClazz: Class<VH>,
    private val viewHolderCreator: (parent: ViewGroup, (T) -> Unit) -> VH
) : BaseListAdapter<ListItem<T>, RecyclerView.ViewHolder>() {

    private fun onSinglePersonClicked(simpleProfile: T) {
        // Placeholders are dropped, so the index counts persons only: items [Placeholder, A, B]
        // and a click on B give [A, B] and position 1.
        val listOfProfile = this.items.mapNotNull { (it as? ListItem.Person)?.getProfile() }
        // indexOf matches by equals on T and takes the first equal profile.
        val indexOfClickedItem: Int = listOfProfile.indexOf(simpleProfile)
        onPersonClicked(listOfProfile, indexOfClickedItem)
    }

    /**
     * Each code returned here must have a branch in onCreateViewHolder, or creation throws
     * IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int {
        return when (this.items[position]) {
            is ListItem.PlaceholderItem -> 0
            is ListItem.Person -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item: ListItem<T> = this.items[position]) {
            is ListItem.Person -> {
                // Class.cast throws ClassCastException if the holder for a person row is not of
                // the configured type.
                val personViewHolder: VH = requireNotNull(personProfileRowViewHolderClazz.cast(holder))
                val personWidgetStyling = coloring
                personViewHolder.bind(item.getProfile(), personWidgetStyling)

                // The last row has no separator below it
                val shouldShowSeparator = itemCount > position + 1
                // GONE rather than INVISIBLE, so the hidden divider takes no space in the last
                // row.
                personViewHolder.binding.divider.root.visibility =
                    if (shouldShowSeparator) View.VISIBLE else View.GONE
            }
            is ListItem.PlaceholderItem -> (holder as ShimmerViewHolder).showShimmer()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                ListItemShimmerBinding.inflate(parent.layoutInflater, parent, false).let {
                    ShimmerViewHolder(it.root, it.shimmer, it.placeholder.root)
                }
            }
            1 -> {
                // Every person row gets the same callback, so a click resolves its position from
                // the items at click time.
                viewHolderCreator(parent, ::onSinglePersonClicked)
            }
            else -> throw IllegalArgumentException("Not supported view type: $viewType")
        }
    }
}
